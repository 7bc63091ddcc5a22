/*
 * Groups departments under one location by id and name, carrying the operator element type T
 * through to each DepartmentView. The departments list is kept by reference.
 */
package com.gartalix.gaf.privilegesgranting;

import java.util.List;

public class LocationView<T> {
	private String locationName;
	private Long locationID;

	private List<DepartmentView<T>> departments;

	
	/**
	 * Departments stay null until setDepartments is called, so getDepartments may return null.
	 */
	public LocationView(Long locationID, String locationName) {
		this.setLocationID(locationID);
		this.locationName = locationName;
	}
	
	public LocationView( Long locationID, String locationName,List<DepartmentView<T>> departments) {
		this.setLocationID(locationID);
		this.locationName = locationName;
		this.setDepartments(departments);
	}




	public String getLocationName() {
		return locationName;
	}


	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}


	public void setLocationID(Long locationID) {
		this.locationID = locationID;
	}


	public Long getLocationID() {
		return locationID;
	}


	public void setDepartments(List<DepartmentView<T>> departments) {
		this.departments = departments;
	}


	public List<DepartmentView<T>> getDepartments() {
		return departments;
	}
	
	
	
}
