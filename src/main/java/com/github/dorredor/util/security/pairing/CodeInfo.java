/*
 * Holds a pair code, a push code and a device name with bean accessors. The device name has no
 * setter and is set only by the three-argument constructor.
 */
package com.github.dorredor.util.security.pairing;

public class CodeInfo {
	
	/**
	 * Leaves all three fields null.
	 */
	public CodeInfo() {
		
	}

	public CodeInfo(String pairCode, String pushCode, String deviceName) {
		this.pairCode = pairCode;
		this.pushCode = pushCode;
		this.deviceName = deviceName;
	}
	
	private  String pairCode;

	private String pushCode;

	private String deviceName;

	public void setPairCode(String pairCode) {
		this.pairCode = pairCode;
	}

	public String getPairCode() {
		return pairCode;
	}

	public String getPushCode() {
		return pushCode;
	}

	public void setPushCode(String pushCode) {
		this.pushCode = pushCode;
	}

	public String getDeviceName() {
		return deviceName;
	}

}
