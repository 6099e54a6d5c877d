/*
 * Supplies the gripper installation screen: its title, the HTML layout read from the bundle's
 * resources, and a contribution built on the data model the platform passes in.
 */
package com.galraria.gripper.EMI.impl;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.io.InputStream;

public class GripperInstallationNodeService implements InstallationNodeService {


	@Override
	public InstallationNodeContribution createInstallationNode(URCapAPI api, DataModel model) {
		return new GripperInstallationNodeContribution(model);
	}

	@Override
	public String getTitle() {
		return "EMI Gripper";
	}

	@Override
	public InputStream getHTML() {
		return getClass().getResourceAsStream("/com/ur/urcap/gripper/impl/installation.html");
	}


}
