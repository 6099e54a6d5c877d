package com.galraria.gripper.EMI.impl;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

import java.io.InputStream;

public class GripperProgramNodeService implements ProgramNodeService {


	@Override
	public String getTitle() {
		// This is the name of the node type. Each node's own title comes from the kit texts.
		return "EMI Gripper";
	}

	@Override
	public InputStream getHTML() {
		// The HTML resource path must match the ids used in the annotations of
		// GripperProgramNodeContribution.
		return getClass().getResourceAsStream("/com/ur/urcap/gripper/impl/programnode.html");
	}

	@Override
	public ProgramNodeContribution createNode(URCapAPI api, DataModel model) {
		// The node reads the texts of the chosen kit from the installation through the URCapAPI.
		return new GripperProgramNodeContribution(api, model);
	}


}
