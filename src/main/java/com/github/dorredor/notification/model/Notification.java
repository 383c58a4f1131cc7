package com.github.dorredor.notification.model;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Notification {

	private String id;
	private int priority;
	private String title;
	private String message;
	private String image;
	private String application;
	private String packageName;
	private String url;
	private Date date;
	private List<String> actions;
	private List<String> postActions;
	private Map<String, Object> payload;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void appendMessage(String text) {
		message = message == null ? text : message + "\n" + text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<String> getActions() {
		return actions;
	}

	public void setActions(List<String> actions) {
		this.actions = actions;
	}

	public List<String> getPostActions() {
		return postActions;
	}

	public void setPostActions(List<String> postActions) {
		this.postActions = postActions;
	}

	public Map<String, Object> getPayload() {
		return payload;
	}

	public void setPayload(Map<String, Object> payload) {
		this.payload = payload;
	}

	public void addPayload(String key, Object value) {
		if (payload == null) {
			payload = new HashMap<String, Object>();
		}
		payload.put(key, value);
	}

}
