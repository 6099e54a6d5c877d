// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

public class LabelComponent {

	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "label \"" + text + "\"";
	}
}
