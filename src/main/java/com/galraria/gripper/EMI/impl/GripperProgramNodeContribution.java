/*
 * Backs a program node that switches tool digital output 0. One stored flag under the grip key is
 * true until a choice is stored. It picks both the kit text shown in the dropdown and title, and
 * the True or False form of the output line written into the program script. The texts are fetched
 * from the installation contribution on each use, so the title follows whatever that installation
 * holds at that moment. The two test buttons skip the program and send the matching line straight
 * to the controller, over a new socket per press.
 */
package com.galraria.gripper.EMI.impl;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Select;
import com.ur.urcap.api.ui.component.InputButton;
import com.ur.urcap.api.ui.component.InputEvent;
import com.ur.urcap.api.ui.component.SelectDropDownList;
import com.ur.urcap.api.ui.component.SelectEvent;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The Grip / Release program node. Its texts come from the kit chosen on the installation screen.
 */
public class GripperProgramNodeContribution implements ProgramNodeContribution {

    private static final String GRIP_KEY = "grip";
    // The robot controller takes script lines on this port of the machine PolyScope runs on.
    private static final String CONTROLLER_HOST = "127.0.0.1";
    private static final int CONTROLLER_PORT = 30002;

    private final URCapAPI api;
    private final DataModel model;

    @Select (id = "selAction") private SelectDropDownList selAction;
    @Input (id = "btnTestGrip") private InputButton btnTestGrip;
    @Input (id = "btnTestRelease") private InputButton btnTestRelease;

    public GripperProgramNodeContribution(URCapAPI api, DataModel model) {
        this.api = api;
        this.model = model;
    }

    private GripperInstallationNodeContribution getInstallation() {
        return api.getInstallationNode(GripperInstallationNodeContribution.class);
    }

    /**
     * A new node is a Grip node.
     */
    private boolean isGrip() {
        return model.get(GRIP_KEY, true);
    }

    private String actionText(boolean grip) {
        return grip ? getInstallation().ProgramNodeGripText : getInstallation().ProgramNodeReleaseText;
    }

    private static String scriptLine(boolean grip) {
        // true gives set_tool_digital_out(0, True); both generateScript and the test buttons build
        // their line here.
        return "set_tool_digital_out(0, " + (grip ? "True" : "False") + ")";
    }

    @Select(id = "selAction")
    public void onActionSelect(SelectEvent event) {
        if (event.getEvent() == SelectEvent.EventType.ON_SELECT) {
            // Stores true only when the selected item equals the current grip text, so the release
            // text or any other item stores false; with the 3DV kit, picking Release Node: Vacuum
            // Off stores false and the title becomes that text.
            model.set(GRIP_KEY, actionText(true).equals(selAction.getSelectedItem()));
        }
    }

    @Input(id = "btnTestGrip")
    public void onTestGrip(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_PRESSED) {
            sendToController(scriptLine(true));
        }
    }

    @Input(id = "btnTestRelease")
    public void onTestRelease(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_PRESSED) {
            sendToController(scriptLine(false));
        }
    }

    private void sendToController(String line) {
        // Each press opens a connection, writes one newline-ended line and closes it; a failed
        // connect or write is only printed, so the view carries on and nothing is retried.
        try (Socket socket = new Socket(CONTROLLER_HOST, CONTROLLER_PORT)) {
            socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openView() {
        GripperInstallationNodeContribution installation = getInstallation();
        // Clearing first keeps the list at the two current texts however often the view opens.
        selAction.removeAllItems();
        selAction.addItem(installation.ProgramNodeGripText);
        selAction.addItem(installation.ProgramNodeReleaseText);
        selAction.selectItem(actionText(isGrip()));
        btnTestGrip.setText(installation.ProgramNodeTestGripButtonText);
        btnTestRelease.setText(installation.ProgramNodeTestReleaseButtonText);
    }

    @Override
    public void closeView() {
    }

    @Override
    public String getTitle() {
        return actionText(isGrip());
    }

    @Override
    public boolean isDefined() {
        // Never incomplete, since isGrip falls back to true for a node with no stored choice.
        return true;
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        writer.appendLine(scriptLine(isGrip()));
    }

}
