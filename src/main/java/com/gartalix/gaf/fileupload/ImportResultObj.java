/*
 * Holds one import's outcome: the objects that converted, as a wildcard list, and a WrongMsgObj
 * for each failed row, pairing its error message with the partly filled object.
 */
package com.gartalix.gaf.fileupload;

import java.util.List;

public class ImportResultObj {
	private List<?> rightObjList;
	private List<WrongMsgObj> wrongObjList;

	public List<?> getRightObjList() {
		return rightObjList;
	}

	public void setRightObjList(List<?> rightObjList) {
		this.rightObjList = rightObjList;
	}

	public List<WrongMsgObj> getWrongObjList() {
		return wrongObjList;
	}

	public void setWrongObjList(List<WrongMsgObj> wrongObjList) {
		this.wrongObjList = wrongObjList;
	}
	
	
}
