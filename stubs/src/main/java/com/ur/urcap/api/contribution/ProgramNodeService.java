// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.io.InputStream;

public interface ProgramNodeService {

	String getTitle();

	InputStream getHTML();

	ProgramNodeContribution createNode(URCapAPI api, DataModel model);
}
