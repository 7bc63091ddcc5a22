/*
 * Adapts an SLF4J logger to the framework's Logger interface. The debug, info, warn and error
 * methods share one path: beforeLog prefixes the text with the current user's login id, SLF4J
 * writes it, and afterLog may forward it through the shared LoggerHelper singleton by SMS or
 * email. The trace methods and the enabled checks delegate straight to SLF4J, without the prefix
 * and without forwarding.
 */
package com.gartalix.gaf.logger;

import com.gartalix.gaf.logon.UserLogonInfo;
import com.gartalix.gaf.shared.GafRequest;

public class Slf4jLogger implements Logger {

	private final org.slf4j.Logger logger;
	private LoggerHelper loggerHelper;

	/**
	 * All instances share the one LoggerHelper, so its configuration applies to every named
	 * logger.
	 */
	public Slf4jLogger(String name) {
		logger = org.slf4j.LoggerFactory.getLogger(name);
		loggerHelper = LoggerHelper.getInstance();
	}

	/*====================================================================================*/
	private String beforeLog(String message) {
		// The session's USER_LOGON_INFO wins over the request attribute loginId. For example,
		// login id "alice" and message "saved" give "alice:saved". Outside a request, or if any
		// lookup throws, the message comes back unchanged.
		try {
			if (GafRequest.getRequest() != null) {
				String loginID = "";
				
				if (GafRequest.getRequest().getSession() != null && 
					GafRequest.getRequest().getSession().getAttribute("USER_LOGON_INFO") != null) {
					
					UserLogonInfo info = (UserLogonInfo) GafRequest.getRequest().getSession()
							.getAttribute("USER_LOGON_INFO");
					loginID = info.getUser().getLoginId();
				} else if (GafRequest.getRequest().getAttribute("loginId") != null) {
					loginID = (String) GafRequest.getRequest().getAttribute("loginId");
				}

				// A null or empty id leaves the message without a prefix, so no bare ":" is added.
				if (loginID != null && !loginID.equalsIgnoreCase("")) {
					message = loginID + ":" + message;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return message;
	}

	/**
	 * Enum comparison follows declaration order DEBUG < INFO < WARN < ERROR. With WARN configured,
	 * WARN and ERROR calls are sent and DEBUG and INFO calls are not. Exceptions are swallowed so
	 * that forwarding never disturbs the caller.
	 */
	private void afterLog(LoggerLevel loggerLevel, String message) {
		try {
			if (loggerHelper.isSend()
					&& loggerHelper.getLevel().compareTo(loggerLevel) <= 0) { // 过滤调试类的log
				loggerHelper.sendMessage(loggerLevel, message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*====================================================================================*/
	@Override
	public String getName() {
		return logger.getName();
	}

	@Override
	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	/**
	 * Trace output gets no login-id prefix and is never forwarded.
	 */
	@Override
	public void trace(String msg) {
		logger.trace(msg);
	}

	@Override
	public void trace(String format, Object arg) {
		logger.trace(format, arg);
	}

	@Override
	public void trace(String format, Object arg1, Object arg2) {
		logger.trace(format, arg1, arg2);
	}

	@Override
	public void trace(String format, Object[] argArray) {
		logger.trace(format, argArray);
	}

	@Override
	public void trace(String msg, Throwable t) {
		logger.trace(msg, t);
	}

	@Override
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	@Override
	public void debug(String msg) {
		msg = beforeLog(msg);
		logger.debug(msg);
		afterLog(LoggerLevel.DEBUG, msg);
	}

	@Override
	public void debug(String format, Object arg) {
		// Only the format gets the prefix. The forwarded text is String.valueOf(arg), not the
		// formatted line, so format "id={}" with arg 7 sends "7".
		format = beforeLog(format);
		logger.debug(format, arg);
		afterLog(LoggerLevel.DEBUG, String.valueOf(arg));
	}

	@Override
	public void debug(String format, Object arg1, Object arg2) {
		format = beforeLog(format);
		logger.debug(format, arg1, arg2);
		// The two arguments are joined with no separator; 1 and 2 are sent as "12".
		afterLog(LoggerLevel.DEBUG, String.valueOf(arg1) + String.valueOf(arg2));
	}

	@Override
	public void debug(String format, Object[] argArray) {
		format = beforeLog(format);
		logger.debug(format, argArray);
		// String.valueOf on an array gives the array's default Object text, not its elements.
		afterLog(LoggerLevel.DEBUG, String.valueOf(argArray));
	}

	@Override
	public void debug(String msg, Throwable t) {
		msg = beforeLog(msg);
		logger.debug(msg, t);
		afterLog(LoggerLevel.DEBUG, msg);
	}

	@Override
	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	@Override
	public void info(String msg) {
		msg = beforeLog(msg);
		logger.info(msg);
		afterLog(LoggerLevel.INFO, msg);
	}

	@Override
	public void info(String format, Object arg) {
		format = beforeLog(format);
		logger.info(format, arg);
		afterLog(LoggerLevel.INFO, String.valueOf(arg));
	}

	@Override
	public void info(String format, Object arg1, Object arg2) {
		format = beforeLog(format);
		logger.info(format, arg1, arg2);
		afterLog(LoggerLevel.INFO, String.valueOf(arg1) + String.valueOf(arg2));
	}

	@Override
	public void info(String format, Object[] argArray) {
		format = beforeLog(format);
		logger.info(format, argArray);
		afterLog(LoggerLevel.INFO, String.valueOf(argArray));
	}

	@Override
	public void info(String msg, Throwable t) {
		msg = beforeLog(msg);
		logger.info(msg, t);
		afterLog(LoggerLevel.INFO, msg);
	}

	@Override
	public boolean isWarnEnabled() {
		return logger.isWarnEnabled();
	}

	@Override
	public void warn(String msg) {
		msg = beforeLog(msg);
		logger.warn(msg);
		afterLog(LoggerLevel.WARN, msg);
	}

	@Override
	public void warn(String format, Object arg) {
		format = beforeLog(format);
		logger.warn(format, arg);
		afterLog(LoggerLevel.WARN, String.valueOf(arg));
	}

	@Override
	public void warn(String format, Object[] argArray) {
		format = beforeLog(format);
		logger.warn(format, argArray);
		afterLog(LoggerLevel.WARN, String.valueOf(argArray));
	}

	@Override
	public void warn(String format, Object arg1, Object arg2) {
		format = beforeLog(format);
		logger.warn(format, arg1, arg2);
		afterLog(LoggerLevel.WARN, String.valueOf(arg1) + String.valueOf(arg2));
	}

	@Override
	public void warn(String msg, Throwable t) {
		msg = beforeLog(msg);
		logger.warn(msg, t);
		afterLog(LoggerLevel.WARN, msg);
	}

	@Override
	public boolean isErrorEnabled() {
		return logger.isErrorEnabled();
	}

	@Override
	public void error(String msg) {
		msg = beforeLog(msg);
		logger.error(msg);
		afterLog(LoggerLevel.ERROR, msg);
	}

	@Override
	public void error(String format, Object arg) {
		format = beforeLog(format);
		logger.error(format, arg);
		afterLog(LoggerLevel.ERROR, String.valueOf(arg));
	}

	@Override
	public void error(String format, Object arg1, Object arg2) {
		format = beforeLog(format);
		logger.error(format, arg1, arg2);
		afterLog(LoggerLevel.ERROR, String.valueOf(arg1) + String.valueOf(arg2));
	}

	@Override
	public void error(String format, Object[] argArray) {
		format = beforeLog(format);
		logger.error(format, argArray);
		afterLog(LoggerLevel.ERROR, String.valueOf(argArray));
	}

	@Override
	public void error(String msg, Throwable t) {
		msg = beforeLog(msg);
		logger.error(msg, t);
		afterLog(LoggerLevel.ERROR, msg);
	}

	@Override
	public void error(Exception e) {
		String msg = beforeLog(String.valueOf(e));
		logger.error(msg, e);
		afterLog(LoggerLevel.ERROR, msg);
	}

}
