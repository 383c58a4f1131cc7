package com.ixlador;

import com.ixlador.settings.SettingAction;

public class SettingsMenuItem {

	private String key;
	private String label;
	private boolean showStatus;
	private boolean status;
	private boolean isTitle;
	private SettingAction action;

	public SettingsMenuItem(String key, String label, SettingAction action) {
		this.key = key;
		this.label = label;
		this.action = action;
	}

	public SettingsMenuItem(String key, String label, boolean status, SettingAction action) {
		this(key, label, action);
		this.showStatus = true;
		this.status = status;
	}

	public String getLabel() {
		return label;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public boolean isShowStatus() {
		return showStatus;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void doAction() {
		action.doAction();
	}
}
