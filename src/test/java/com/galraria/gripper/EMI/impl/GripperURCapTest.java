/*
 * Drives the plug-in end to end. Each test starts a fresh OSGi framework, runs the Activator
 * against its context and builds the host from the registered services. It then works the views by
 * component id and checks components, generated script and what reaches the controller port. Some
 * checks wait on real time, since the installation view changes its picture in the background
 * rather than in answer to an event.
 */
package com.galraria.gripper.EMI.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeService;
import com.ur.urcap.api.ui.component.ImgComponent;
import com.ur.urcap.api.ui.component.InputTextField;
import com.ur.urcap.api.ui.component.SelectDropDownList;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

import polyscope.PolyScope;

/**
 * Tests of the plug-in, through the services the Activator registers, bound and driven
 * by the host stand-in.
 */
public class GripperURCapTest {

	private Framework framework;
	private BundleContext context;
	private PolyScope host;

	@Before
	public void startPlugin() throws Exception {
		framework = PolyScope.startFramework();
		context = framework.getBundleContext();
		// Whatever the Activator registers goes in under the framework's own context, and the host
		// must come after it because its constructor looks the services up.
		new Activator().start(context);
		host = new PolyScope(context);
	}

	@After
	public void stopPlugin() throws Exception {
		host.close();
		framework.stop();
		framework.waitForStop(0);
	}

	private InputTextField field(String id) {
		return (InputTextField) host.component(id);
	}

	@Test
	public void activatorRegistersOneServiceOfEachNodeType() throws Exception {
		assertEquals(1, context.getServiceReferences(InstallationNodeService.class, null).size());
		assertEquals(1, context.getServiceReferences(ProgramNodeService.class, null).size());
	}

	@Test
	public void reopenedInstallationViewRestoresKitAndFieldStatesAndCloseStopsTheTimer() throws Exception {
		host.open(host.getInstallation());
		host.select("selGrippers", "EMI Gripper Kit MAG");
		host.click("cbTCP");
		// Reopening without reload reuses the same node, so this checks what openView rebuilds
		// from the state left by the select and click; seven items after two opens shows the list
		// was not extended again.
		host.open(host.getInstallation());
		SelectDropDownList kits = (SelectDropDownList) host.component("selGrippers");
		assertEquals(7, kits.getItems().size());
		assertEquals("EMI Gripper Kit MAG", kits.getSelectedItem());
		assertEquals("picture 400x60", host.component("logo").toString());
		assertEquals("picture 175x175", host.component("gripper").toString());
		assertEquals("picture 400x40", host.component("emifooter").toString());
		assertTrue(field("inpTCPZ").isEnabled());
		assertFalse(field("inpTCPRX").isEnabled());
		assertFalse(field("inpCOGCZ").isEnabled());
		assertFalse(field("inpGripperMass").isEnabled());

		host.close();
		// Lets anything already queued on the event thread run before the picture is cleared by
		// hand; if the view still updated it after close, it would hold an image again 1.2 s
		// later.
		EventQueue.invokeAndWait(() -> { });
		ImgComponent gripper = (ImgComponent) host.component("gripper");
		gripper.setImage(null);
		Thread.sleep(1200);
		assertNull(gripper.getImage());
	}

	@Test
	public void pickingAKitFillsItsValuesOnlyWhenTheChoiceChanges() throws Exception {
		host.open(host.getInstallation());
		host.select("selGrippers", "EMI Gripper Kit SGP");
		assertEquals("84", field("inpTCPZ").getText());
		assertEquals("23", field("inpCOGCZ").getText());
		assertEquals("0.285", field("inpGripperMass").getText());
		host.type("inpTCPZ", "90");
		// Choosing the selected kit again still raises ON_SELECT, yet the typed 90 must stay:
		// fields are refilled only on a change of kit.
		host.select("selGrippers", "EMI Gripper Kit SGP");
		assertEquals("90", field("inpTCPZ").getText());

		host.select("selGrippers", "EMI Gripper Kit 3DV");
		assertEquals("0", field("inpTCPZ").getText());
		assertEquals("label \" *Mass,TCP and CoG needs to be set.\"", host.component("lbl_Warning").toString());
	}

	@Test
	public void checkBoxesUnlockAndLockTheirFields() throws Exception {
		host.open(host.getInstallation());
		// Each pair is a box and one field it governs; a click flips the box and raises ON_CHANGE,
		// so two clicks lock the field again.
		String[][] groups = {{"cbTCP", "inpTCPX"}, {"cbTCP2", "inpTCPRY"}, {"cbCOG", "inpCOGCZ"}, {"cbMASS", "inpGripperMass"}};
		for (String[] group : groups) {
			host.click(group[0]);
			assertTrue(field(group[1]).isEnabled());
			host.click(group[0]);
			assertFalse(field(group[1]).isEnabled());
		}
	}

	@Test
	public void installationScriptSetsTcpAndPayloadInMetresAndKilogramsAndIsKeptOnReload() throws Exception {
		host.open(host.getInstallation());
		host.select("selGrippers", "EMI Gripper Kit MAG");
		host.type("inpTCPZ", "100");
		host.type("inpTCPRX", "3.1416");
		String script = host.run();
		// Typed millimetres become metres, 100 giving 0.1, while the rotation 3.1416 passes
		// unchanged; mass 0.555 and CoG Z 0.0256 were not typed, so they are the MAG kit's own
		// values.
		assertEquals("set_tcp(p[0.0, 0.0, 0.1, 3.1416, 0.0, 0.0])\nset_payload(0.555, [0.0, 0.0, 0.0256])\n", script);

		// reload builds a new contribution from the same installation model, so an equal script
		// and the restored kit show each input lives in the model, not just in the old node.
		host.reload();
		assertEquals(script, host.run());
		host.open(host.getInstallation());
		assertEquals("EMI Gripper Kit MAG", ((SelectDropDownList) host.component("selGrippers")).getSelectedItem());
	}

	private static void awaitPictureWidth(ImgComponent picture, int width) throws InterruptedException {
		// Polls every 100 ms for at most 50 tries, about five seconds, leaving early once the
		// width matches.
		for (int i = 0; i < 50 && picture.getImage().getWidth() != width; i++) {
			Thread.sleep(100);
		}
		assertEquals(width, picture.getImage().getWidth());
	}

	@Test
	public void timerShowsTheWarningPictureOnlyWhileADiyKitIsUnset() throws Exception {
		host.open(host.getInstallation());
		ImgComponent gripper = (ImgComponent) host.component("gripper");
		host.select("selGrippers", "EMI Gripper Kit 3DV");
		// Width 175 is the kit picture and 150 the one shown for a DIY kit still lacking its mass;
		// 3DV is read after a fixed second, the DIY steps by polling.
		Thread.sleep(1000);
		assertEquals(175, gripper.getImage().getWidth());
		host.select("selGrippers", "DIY Vaccum Kit");
		awaitPictureWidth(gripper, 150);
		host.type("inpGripperMass", "0.4");
		awaitPictureWidth(gripper, 175);
	}

	@Test
	public void programNodeGripsWhenNewAndReleasesWhenChosenWithTheKitsTexts() throws Exception {
		host.open(host.getInstallation());
		host.select("selGrippers", "EMI Gripper Kit 3DV");
		ProgramNodeContribution node = host.insert();
		assertEquals("Grip Node: Vacuum ON", node.getTitle());
		assertEquals("button \"Vacuum OFF -Release\"", host.component("btnTestRelease").toString());
		assertTrue(host.run().endsWith("\nset_tool_digital_out(0, True)\n"));

		host.select("selAction", "Release Node: Vacuum Off");
		assertEquals("Release Node: Vacuum Off", node.getTitle());
		assertTrue(host.run().endsWith("\nset_tool_digital_out(0, False)\n"));
	}

	@Test
	public void testButtonSendsItsScriptLineToTheControllerScriptPort() throws Exception {
		// Bound before the click, since the node connects once per press and only prints a
		// failure; insert alone is enough, with no installation view opened.
		try (ServerSocket controller = new ServerSocket(30002, 1, InetAddress.getLoopbackAddress())) {
			host.insert();
			host.click("btnTestRelease");
			try (Socket sent = controller.accept()) {
				assertEquals("set_tool_digital_out(0, False)", new BufferedReader(new InputStreamReader(sent.getInputStream())).readLine());
			}
		}
	}
}
