package com.ixlador.services;

/**
 * Constants class
 */
public class Constants {
	/**
	 * Text to show in notification
	 */
	public final static String NOTIFICATION_EVENT = "notification_event";
	/**
	 * Code text to show in notification
	 */
	public final static String HTTP_STATUS = "http_status";
}
