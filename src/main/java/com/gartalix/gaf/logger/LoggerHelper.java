/*
 * Holds the settings for forwarding log messages by SMS or email, loaded once from
 * userconf.properties into a single shared instance. Slf4jLogger reads isSend and level from this
 * instance to decide whether a message goes out, then calls sendMessage, which passes the stored
 * credentials, app id, subject and channel to SendAppMessageAuth. The setters let code change
 * these values at runtime for every logger that shares the instance.
 */
package com.gartalix.gaf.logger;

import com.gartalix.data.SendAppMessageAuth;
import com.gartalix.gaf.util.ConfigFile;

import java.util.Properties;

public class LoggerHelper {
	/**
	 * Created eagerly when the class loads, so the properties file is read exactly once, before
	 * any getInstance call returns.
	 */
	private static final LoggerHelper instance = new LoggerHelper();
	private boolean isSend; // 是否发送到短信或邮件,true:发送
	private String smsOrEmail;
	private String userName;
	private String password;
	private Integer appId;
	private String subject;
	private LoggerLevel level;

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public String getSmsOrEmail() {
		return smsOrEmail;
	}

	public void setSmsOrEmail(String smsOrEmail) {
		this.smsOrEmail = smsOrEmail;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getAppId() {
		return appId;
	}

	public void setAppId(Integer appId) {
		this.appId = appId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public LoggerLevel getLevel() {
		return level;
	}

	public void setLevel(LoggerLevel level) {
		this.level = level;
	}

	/**
	 * Any missing key or bad value stops the reads at that point; for example, an absent isSend
	 * key throws on equalsIgnoreCase and a non-numeric appId throws from parseInt. Fields read
	 * before the failure keep their values and later ones stay null. The catch turns forwarding
	 * off so that a bad configuration never leads to send attempts with partial settings.
	 */
	private LoggerHelper() {
		try {
			Properties ps = ConfigFile.readPropertiesFile("userconf.properties");
			isSend = ps.getProperty("service.monitor.isSend").equalsIgnoreCase("true");
			smsOrEmail = ps.getProperty("service.monitor.smsOrEmail");
			userName = ps.getProperty("service.monitor.userName");
			password = ps.getProperty("service.monitor.password");
			appId = Integer.parseInt(ps.getProperty("service.monitor.appId"));
			subject = ps.getProperty("service.monitor.subject");
			// valueOf needs an exact constant name such as WARN; lower-case "warn" throws and
			// disables sending.
			level = LoggerLevel.valueOf(ps.getProperty("service.monitor.level"));
		} catch (Exception ex) {
			isSend = false;
			ex.printStackTrace();
		}
	}

	public static LoggerHelper getInstance() {
		return instance;
	}

	/**
	 * The level's constant name, for example "ERROR", is passed alongside the subject. Failures
	 * are printed and swallowed so that a failed send never breaks the logging call that triggered
	 * it.
	 */
	public void sendMessage(LoggerLevel loggerLevel, String message) {
		try {
			SendAppMessageAuth sendMessage = new SendAppMessageAuth();
			sendMessage.AuthRun(userName, password, appId, loggerLevel.name(), subject, message, smsOrEmail);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
