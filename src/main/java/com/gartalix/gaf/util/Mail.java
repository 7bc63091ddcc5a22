/*
 * Plain holder for one message's parts: the sender address and display name, three recipient
 * lists, the subject, the content with its MIME type, attachment file paths and a sent date.
 * Setters store the references they get, so a list passed in stays shared with the caller.
 */
package com.gartalix.gaf.util;

import java.util.Date;
import java.util.List;

/**
 * A message for MailUtil.sendMail: sender, recipients, subject, content with its MIME type and
 * attached file paths.
 */
public class Mail {
	private String from;
	private String fromDisplay;
	/**
	 * Each list holds addresses as plain strings, one per entry; ccList and bccList work the same
	 * way.
	 */
	private List<String> toList;
	private List<String> ccList;
	private List<String> bccList;
	private String subject;
	/**
	 * Typed as Object; mimeType carries the type to send it under, e.g. text/html for an HTML
	 * body.
	 */
	private Object content;
	private String mimeType;
	private List<String> attachFiles;
	/**
	 * Left to the caller; nothing here fills it in.
	 */
	private Date sentDate;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromDisplay() {
		return fromDisplay;
	}

	public void setFromDisplay(String fromDisplay) {
		this.fromDisplay = fromDisplay;
	}

	public List<String> getToList() {
		return toList;
	}

	public void setToList(List<String> toList) {
		this.toList = toList;
	}

	public List<String> getCcList() {
		return ccList;
	}

	public void setCcList(List<String> ccList) {
		this.ccList = ccList;
	}

	public List<String> getBccList() {
		return bccList;
	}

	public void setBccList(List<String> bccList) {
		this.bccList = bccList;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public List<String> getAttachFiles() {
		return attachFiles;
	}

	public void setAttachFiles(List<String> attachFiles) {
		this.attachFiles = attachFiles;
	}

	public Date getSentDate() {
		return sentDate;
	}

	public void setSentDate(Date sentDate) {
		this.sentDate = sentDate;
	}
}
