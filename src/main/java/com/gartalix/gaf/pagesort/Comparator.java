package com.gartalix.gaf.pagesort;

import java.io.Serializable;

/**
 * One sort key: the property name and its direction.
 */
public class Comparator implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This class shares its simple name with java.util.Comparator, so any file that uses both must
	 * qualify one of them.
	 */
	private String name;
	private boolean ascending;

	public Comparator(String name, boolean ascending) {
		this.name = name;
		this.ascending = ascending;
	}

	public String getName() {
		return name;
	}

	public boolean isAscending() {
		return ascending;
	}
}
