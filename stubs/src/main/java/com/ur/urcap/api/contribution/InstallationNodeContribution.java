// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.script.ScriptWriter;

public interface InstallationNodeContribution {

	void openView();

	void closeView();

	void generateScript(ScriptWriter writer);
}
