package com.galraria.gripper.EMI.impl;

import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.contribution.ProgramNodeService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator that registers the installation and program node services.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext context) throws Exception {
		//register Installation Node Service
		// Passing null registers the service without properties; the installation and program node
		// services are registered independently, so each one can be looked up separately.
		context.registerService(InstallationNodeService.class, new GripperInstallationNodeService(), null);
		//register Program Node Service
		context.registerService(ProgramNodeService.class, new GripperProgramNodeService(), null);
	}

	/**
	 * Nothing to undo here, because services registered through this context are unregistered when
	 * the bundle stops.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
	}

}
