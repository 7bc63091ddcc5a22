/*
 * Stand-in for the alert sender of the message service (SMS or e-mail), which is not available
 * here. It sends nothing: it appends each message it is handed as one line to the file
 * gaf-alerts.log in the temporary folder (java.io.tmpdir), so a run can see what was sent.
 */
package com.gartalix.data;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Paths;

public class SendAppMessageAuth {

	public static final String RECORD_FILE = Paths.get(System.getProperty("java.io.tmpdir"), "gaf-alerts.log").toString();

	public void AuthRun(String userName, String password, Integer appId, String level, String subject,
			String message, String smsOrEmail) throws IOException {
		synchronized (SendAppMessageAuth.class) {
			try (Writer writer = new FileWriter(RECORD_FILE, true)) {
				writer.write(appId + "\t" + smsOrEmail + "\t" + level + "\t" + subject + "\t" + message + "\n");
			}
		}
	}
}
