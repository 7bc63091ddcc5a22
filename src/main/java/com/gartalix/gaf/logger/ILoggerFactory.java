package com.gartalix.gaf.logger;

/**
 * Factory that hands out named Logger instances.
 */
public interface ILoggerFactory {

	/**
	 * Return an appropriate {@link Logger} instance by name.
	 */
	public Logger getLogger(String name);

}
