// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

public class InputCheckBox {

	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return selected ? "checked" : "unchecked";
	}
}
