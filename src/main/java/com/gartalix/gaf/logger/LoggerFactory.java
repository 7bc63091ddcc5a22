package com.gartalix.gaf.logger;

/**
 * Hands out a Slf4jLogger named after the class.
 */
public class LoggerFactory {

	/**
	 * Returns a new instance on every call, named by the class's fully qualified name.
	 */
	public static Logger getLogger(Class<?> clazz) {
		return new Slf4jLogger(clazz.getName());
	}
}
