// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.domain.script;

/**
 * Collects URScript, one line at a time.
 */
public class ScriptWriter {

	private final StringBuilder script = new StringBuilder();

	public void appendLine(String line) {
		script.append(line).append('\n');
	}

	public void set_tcp(double x, double y, double z, double rx, double ry, double rz) {
		appendLine("set_tcp(p[" + x + ", " + y + ", " + z + ", " + rx + ", " + ry + ", " + rz + "])");
	}

	public void set_payload(double mass, double cx, double cy, double cz) {
		appendLine("set_payload(" + mass + ", [" + cx + ", " + cy + ", " + cz + "])");
	}

	public String getScript() {
		return script.toString();
	}
}
