/*
 * Checks that URLUtils.extratUrl returns the first http URL found in a sentence. The URL may sit
 * at the start, in the middle or at the end of the text, or make up the whole string. A query part
 * with ? and & is kept intact, whitespace ends the URL, and when two URLs are present only the
 * first is returned.
 */
package com.github.dorredor.util;

import org.junit.Assert;
import org.junit.Test;

public class URLUtilsTest {

	@Test
	public void testExtract1() throws Exception {
		String extratUrl = URLUtils.extratUrl("this is a http://www.google.com test");
		Assert.assertEquals("http://www.google.com", extratUrl);
	}

	@Test
	public void testExtract2() throws Exception {
		// The URL is followed by a space, which ends it without cutting off the "a=3&bc=4"
		// parameters.
		String extratUrl = URLUtils.extratUrl("this is a http://www.google.com?a=3&bc=4 test");
		Assert.assertEquals("http://www.google.com?a=3&bc=4", extratUrl);
	}

	@Test
	public void testExtract3() throws Exception {
		// No trailing delimiter: the URL runs to the end of the input.
		String extratUrl = URLUtils.extratUrl("this is a http://www.google.com");
		Assert.assertEquals("http://www.google.com", extratUrl);
	}

	@Test
	public void testExtract4() throws Exception {
		String extratUrl = URLUtils.extratUrl("this is a http://www.google.com?a=3&bc=4");
		Assert.assertEquals("http://www.google.com?a=3&bc=4", extratUrl);
	}

	@Test
	public void testExtract5() throws Exception {
		String extratUrl = URLUtils.extratUrl("http://www.google.com");
		Assert.assertEquals("http://www.google.com", extratUrl);
	}

	@Test
	public void testExtract6() throws Exception {
		String extratUrl = URLUtils.extratUrl("http://www.google.com?a=3&bc=4");
		Assert.assertEquals("http://www.google.com?a=3&bc=4", extratUrl);
	}

	@Test
	public void testExtract7() throws Exception {
		String extratUrl = URLUtils.extratUrl("http://www.google.com this is an url");
		Assert.assertEquals("http://www.google.com", extratUrl);
	}

	@Test
	public void testExtract8() throws Exception {
		String extratUrl = URLUtils.extratUrl("http://www.google.com?a=3&bc=4 this is an url");
		Assert.assertEquals("http://www.google.com?a=3&bc=4", extratUrl);
	}

	@Test
	public void testExtract9() throws Exception {
		// Both URLs are valid, and the expected value shows that extraction stops at the first
		// match.
		String extratUrl = URLUtils.extratUrl("http://www.google.com and http://www.google.it is an url");
		Assert.assertEquals("http://www.google.com", extratUrl);
	}

}
