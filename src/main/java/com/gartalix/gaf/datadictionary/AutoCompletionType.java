/*
 * Lists two auto-completion modes as enum constants, local and remote.
 */
package com.gartalix.gaf.datadictionary;

public enum AutoCompletionType {
	local,
	remote
}
