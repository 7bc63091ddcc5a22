package com.gartalix.gaf.datadictionary;

/**
 * One autocomplete entry: the stored key, the label shown and the value filled in.
 */
public class AutoCompletionDataElement {
	private String key;
	private String label;
	private String value;

	/**
	 * There are no setters, so all three values are fixed at construction.
	 */
	public AutoCompletionDataElement(String key, String label, String value) {
		this.key = key;
		this.label = label;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
