/*
 * Logging interface of the framework. Each of the five levels, trace, debug, info, warn and error,
 * has a check of whether it is enabled and message methods that take a plain text, a format with
 * one or two arguments, a format with an argument array, or a text with a throwable.
 */
package com.gartalix.gaf.logger;

/**
 * 框架的日志接口，由Slf4jLogger实现。
 */
public interface Logger {

	public String getName();

	/**
	 * Checking first lets callers skip building a costly message when the level is off.
	 */
	public boolean isTraceEnabled();

	public void trace(String msg);

	public void trace(String format, Object arg);

	public void trace(String format, Object arg1, Object arg2);

	public void trace(String format, Object[] argArray);

	public void trace(String msg, Throwable t);

	public boolean isDebugEnabled();

	public void debug(String msg);

	public void debug(String format, Object arg);

	public void debug(String format, Object arg1, Object arg2);

	public void debug(String format, Object[] argArray);

	public void debug(String msg, Throwable t);

	public boolean isInfoEnabled();

	public void info(String msg);

	public void info(String format, Object arg);

	public void info(String format, Object arg1, Object arg2);

	public void info(String format, Object[] argArray);

	public void info(String msg, Throwable t);

	public boolean isWarnEnabled();

	public void warn(String msg);

	public void warn(String format, Object arg);

	public void warn(String format, Object[] argArray);

	public void warn(String format, Object arg1, Object arg2);

	public void warn(String msg, Throwable t);

	public boolean isErrorEnabled();

	public void error(String msg);

	public void error(String format, Object arg);

	public void error(String format, Object arg1, Object arg2);

	public void error(String format, Object[] argArray);

	public void error(String msg, Throwable t);

	/**
	 * The only method that takes an exception with no message text.
	 */
	public void error(Exception e);
}
