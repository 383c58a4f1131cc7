package com.github.dorredor.notification.model;

public class NotificationResult {

	
	private String savedImageId;

	/**
	 * @return the savedImageId
	 */
	public String getSavedImageId() {
		return savedImageId;
	}

	/**
	 * @param savedImageId
	 *            the savedImageId to set
	 */
	public void setSavedImageId(String savedImageId) {
		this.savedImageId = savedImageId;
	}

}
