/*
 * Static helpers that load classpath resources through this class's class loader, as Properties,
 * as one string, or as a raw stream. Missing or unreadable resources are reported on standard
 * output and as stack traces rather than thrown. Callers then receive an empty Properties, an
 * empty string, or null.
 */
package com.gartalix.gaf.util;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConfigFile {

	private static final Logger logger = LoggerFactory
			.getLogger(ConfigFile.class);

	public static Properties readPropertiesFile(String fileName) {
		Properties prop = new Properties();
		
		// try-with-resources closes the stream even when load fails. A missing resource is turned
		// into FileNotFoundException only so that it reaches the catch below.
		try (InputStream is = ConfigFile.class.getClassLoader()
					.getResourceAsStream(fileName)) {
			
			if (is == null) {
				System.out.println("No such file in classpath: " + fileName);
				throw new FileNotFoundException();
			}
			prop.load(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("an error occurred when reading from properties file!");
			e.printStackTrace();
		} 
		return prop;
	}

	/*
	 * reading xml file from classpath
	 */
	public static String  readXMLFile2String(String fileName) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;	
		
		InputStream is = null;
		
		try {
			is = ConfigFile.class.getClassLoader()
					.getResourceAsStream(fileName);
			
			if (is == null) {
				System.out.println("No such file in classpath: " + fileName);
				throw new FileNotFoundException();
			}
			
			reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();					
			
			while (line != null) {
				
				// Each line gets a trailing newline, so a two-line file with lines a and b returns
				// "a\nb\n". InputStreamReader decodes with the platform default charset.
				buffer.append(line);
				buffer.append("\n");
				line = reader.readLine();
			}
				
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new String(buffer);
	}
	
	/**
	 * The returned stream is open, and the caller owns it and must close it. It is null when the
	 * resource is absent.
	 */
	public static InputStream  readXMLFile2Stream(String fileName) {		
		InputStream is = ConfigFile.class.getClassLoader()
		.getResourceAsStream(fileName);
		
		try {
			if (is == null) {
				System.out.println("No such file in classpath: " + fileName);
				throw new FileNotFoundException();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return is;
	}
}
