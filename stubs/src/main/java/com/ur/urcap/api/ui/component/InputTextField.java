// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

public class InputTextField {

	private String text = "";
	private boolean enabled = true;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return "\"" + text + "\"" + (enabled ? " enabled" : " disabled");
	}
}
