package com.github.dorredor.util.security.http;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonBodyHandler implements HttpBodyHandler {

	// dates are written as epoch milliseconds, Jackson's default
	private final ObjectMapper mapper = new ObjectMapper()
			.setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public <T> T stringToObject(String text, Class<T> clazz) {
		try {
			return mapper.readValue(text, clazz);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String objectToString(Object body) {
		try {
			return mapper.writeValueAsString(body);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
