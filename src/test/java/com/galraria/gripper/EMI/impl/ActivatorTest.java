package com.galraria.gripper.EMI.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.contribution.ProgramNodeService;

import java.util.Collections;

import org.apache.felix.framework.Felix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class ActivatorTest {

	@Rule
	public TemporaryFolder cache = new TemporaryFolder();

	@Test
	public void startRegistersBothNodeServices() throws Exception {
		Felix framework = new Felix(Collections.singletonMap(Constants.FRAMEWORK_STORAGE, cache.getRoot().getPath()));
		framework.start();
		try {
			BundleContext context = framework.getBundleContext();
			new Activator().start(context);
			assertEquals(1, context.getServiceReferences(InstallationNodeService.class, null).size());
			assertEquals(1, context.getServiceReferences(ProgramNodeService.class, null).size());
			assertTrue(context.getService(context.getServiceReference(InstallationNodeService.class)) instanceof GripperInstallationNodeService);
			assertTrue(context.getService(context.getServiceReference(ProgramNodeService.class)) instanceof GripperProgramNodeService);
		} finally {
			framework.stop();
			framework.waitForStop(0);
		}
	}
}
