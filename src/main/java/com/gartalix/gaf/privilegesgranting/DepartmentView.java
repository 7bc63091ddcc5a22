/*
 * Holds one department's id and name, and a list of operators whose element type is left to the
 * caller. The list is stored by reference, so changes the caller makes to it later show through
 * getOperators.
 */
package com.gartalix.gaf.privilegesgranting;

import java.util.List;

/**
 * T is the operator element type that LocationView passes down to each of its departments.
 */
public class DepartmentView<T> {
	private String departmentName;
	private Long departmentID;
	

	private List<T> operators;

	/**
	 * Operators stay null with this constructor until setOperators is called, so readers of
	 * getOperators must handle null.
	 */
	public DepartmentView(Long departmentID, String departmentName) {
		this.setDepartmentID(departmentID);
		this.departmentName = departmentName;
	}
	
	public DepartmentView(Long departmentID, String departmentName, List<T> operators) {
		this.setDepartmentID(departmentID);
		this.departmentName = departmentName;
		setOperators(operators);
	}


	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setDepartmentID(Long departmentID) {
		this.departmentID = departmentID;
	}

	public Long getDepartmentID() {
		return departmentID;
	}

	public void setOperators(List<T> operators) {
		this.operators = operators;
	}

	public List<T> getOperators() {
		return operators;
	}
}
