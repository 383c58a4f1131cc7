package com.github.dorredor.android.security.test;

import java.util.Date;

public class TestBean {

	public String test;

	public Date date;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TestBean)) {
			return false;
		}
		TestBean other = (TestBean) obj;
		return (test == null ? other.test == null : test.equals(other.test))
				&& (date == null ? other.date == null : date.equals(other.date));
	}

	@Override
	public int hashCode() {
		return (test == null ? 0 : test.hashCode()) * 31 + (date == null ? 0 : date.hashCode());
	}

}
