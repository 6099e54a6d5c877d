// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.domain.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a node keeps, by key.
 */
public class DataModel {

	private final Map<String, Object> values = new HashMap<>();

	public void set(String key, boolean value) {
		values.put(key, value);
	}

	public boolean get(String key, boolean defaultValue) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public void set(String key, String value) {
		values.put(key, value);
	}

	public String get(String key, String defaultValue) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : defaultValue;
	}
}
