package com.gartalix.gaf.dao;

/**
 * Constant names must match Hibernate MatchMode names, as they are converted by name.
 */
public enum LikeMatchMode {
	/**
	 * Match the pattern anywhere in the string
	 */
	ANYWHERE,

	/**
	 * Match the pattern at the start of the string
	 */
	START,

	/**
	 * Match the pattern at the end of the string
	 */
	END,

	/**
	 * Match the entire string to the pattern
	 */
	EXACT;
}
