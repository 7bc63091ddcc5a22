/*
 * Converts beans to JSON text and back with one shared Jackson ObjectMapper. Both methods check
 * their input first, then log any failure and rethrow it wrapped in the checked
 * JsonParseException, so callers handle a single exception type.
 */
package com.gartalix.gaf.tools;

import com.gartalix.gaf.logger.Logger;
import com.gartalix.gaf.logger.LoggerFactory;

import java.io.IOException;
import java.io.StringWriter;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * 提供Json操作功能
 * 
 */
public class JsonUtil {

	private final static ObjectMapper mapper = new ObjectMapper();
	private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);
	private static final JsonFactory JSON_FACTORY = new JsonFactory();

	public static <T> String toJson(T bean) throws JsonParseException {

		// A null bean is rejected before any writing, instead of being written as the JSON literal
		// null.
		if (bean == null) {
			throw new JsonParseException("Invalid bean");
		}
		String jsonString = "";

		StringWriter sw = new StringWriter();

		try {
			JsonGenerator gen = JSON_FACTORY.createJsonGenerator(sw);

			mapper.writeValue(gen, bean);

			// Closing the generator flushes its buffered output into the StringWriter before the
			// text is read.
			gen.close();
			jsonString = sw.toString();

		} catch (JsonGenerationException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (JsonMappingException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		}

		return jsonString;
	}

	public static <T> T fromJson(String json, Class<T> clzz) throws JsonParseException {

		// Both null and the empty string are rejected here; whitespace-only text passes this check
		// and is left to the parser.
		if (json == null || json.equals("")) {
			throw new JsonParseException("Invalid Json String!");
		}

		if (clzz == null) {
			throw new JsonParseException("Invalid Class!");
		}

		T t = null;

		try {
			t = mapper.readValue(json, clzz);
		} catch (JsonGenerationException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (JsonMappingException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new JsonParseException(e);
		}
		return t;
	}
}
