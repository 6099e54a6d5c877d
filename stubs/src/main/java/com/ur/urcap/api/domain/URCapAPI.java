// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.domain;

/**
 * Handed to the plug-in's nodes by the host program.
 */
public interface URCapAPI {

	/**
	 * The installation contribution of the given class.
	 */
	<T> T getInstallationNode(Class<T> type);
}
