package com.gartalix.gaf.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionHelper {

	/**
	 * SHA-1 digest of the UTF-8 text, as 40 lower-case hex digits; passwords are stored so.
	 */
	public static String SHA1(String text) {
		try {
			// A null text throws NullPointerException here.
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps the leading zero, so every byte gives two digits: 0x0a becomes 0a,
				// not a.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-1, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
