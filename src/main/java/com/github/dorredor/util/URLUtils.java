package com.github.dorredor.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {

	private static final Pattern URL = Pattern.compile("https?://\\S+");

	public static String extratUrl(String text) {
		Matcher matcher = URL.matcher(text);
		return matcher.find() ? matcher.group() : null;
	}

}
