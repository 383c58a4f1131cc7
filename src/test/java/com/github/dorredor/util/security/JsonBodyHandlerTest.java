/*
 * Round-trips a TestBean through JsonBodyHandler. JUnit 4 builds a new instance for each test, so
 * the constructor sets up a fresh bean and the expected JSON every time.
 */
package com.github.dorredor.util.security;

import com.github.dorredor.android.security.test.TestBean;
import com.github.dorredor.util.security.http.JsonBodyHandler;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

public class JsonBodyHandlerTest {
	
	private TestBean testBean = new TestBean();
	private String jsonText;
	
	public JsonBodyHandlerTest() {
		super();
		this.testBean.test = "My test";
		this.jsonText = "{\"test\":\"My test\"}";
	}

	@Test
	public void testToJson() throws Exception {
		
		JsonBodyHandler handler = new JsonBodyHandler();
		// The expected JSON has no "date" key, so a null date must be left out of the output.
		Assert.assertEquals(jsonText, handler.objectToString(testBean));
		
	}
	
	@Test
	public void testToObject() throws Exception {
		
		JsonBodyHandler handler = new JsonBodyHandler();
		// Compares with assertEquals, so it relies on TestBean.equals.
		Assert.assertEquals(testBean, handler.stringToObject(jsonText, TestBean.class));
		
	}
	
	@Test
	public void testDateConversion() throws Exception {
		
		JsonBodyHandler handler = new JsonBodyHandler();
		testBean.date = new Date();
		String objectToString = handler.objectToString(testBean);
		System.out.println(objectToString);
		// Only checks that the millisecond timestamp appears somewhere in the output, which means
		// the date is written as an epoch-millisecond number.
		Assert.assertTrue(objectToString.contains(""+testBean.date.getTime()));
		testBean.date = null;
		
	}

}
