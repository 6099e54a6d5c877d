// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

public class SelectEvent {

	public enum EventType {
		ON_SELECT
	}

	private final EventType event;

	public SelectEvent(EventType event) {
		this.event = event;
	}

	public EventType getEvent() {
		return event;
	}
}
