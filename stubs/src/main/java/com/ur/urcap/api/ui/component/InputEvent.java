// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

public class InputEvent {

	public enum EventType {
		ON_CHANGE, ON_PRESSED
	}

	private final EventType eventType;

	public InputEvent(EventType eventType) {
		this.eventType = eventType;
	}

	public EventType getEventType() {
		return eventType;
	}
}
