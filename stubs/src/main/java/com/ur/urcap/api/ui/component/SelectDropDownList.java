// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

import java.util.ArrayList;
import java.util.List;

/**
 * A dropdown that keeps the very objects added to it.
 */
public class SelectDropDownList {

	private final List<Object> items = new ArrayList<>();
	private Object selectedItem;

	public void removeAllItems() {
		items.clear();
		selectedItem = null;
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public List<Object> getItems() {
		return items;
	}

	/**
	 * Selects the stored item equal to the given one; an item not in the list changes nothing.
	 */
	public void selectItem(Object item) {
		int index = items.indexOf(item);
		if (index >= 0) {
			selectedItem = items.get(index);
		}
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	@Override
	public String toString() {
		StringBuilder shown = new StringBuilder("list");
		for (Object item : items) {
			shown.append(item == selectedItem ? " [*" : " [").append(item).append(']');
		}
		return shown.toString();
	}
}
