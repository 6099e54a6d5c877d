/*
 * Backs the gripper installation screen. Picking a kit from the drop-down fills preset TCP,
 * centre-of-gravity and mass values, a picture, and the grip and release texts, while checkboxes
 * unlock groups of fields for editing. The kit, the texts and the field text are kept in the
 * DataModel. They are read back in the constructor and in loadValues, and written in storeValues
 * when the view closes. While the view is open, a timer checks twice a second whether a DIY kit
 * still has no positive values and swaps its picture for a warning variant. generateScript parses
 * the current field text, converts millimetres to metres and sends the TCP and payload into the
 * robot program.
 */
package com.galraria.gripper.EMI.impl;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.ui.annotation.Img;
import com.ur.urcap.api.ui.annotation.Input;
import com.ur.urcap.api.ui.annotation.Label;
import com.ur.urcap.api.ui.annotation.Select;
import com.ur.urcap.api.ui.component.ImgComponent;
import com.ur.urcap.api.ui.component.InputCheckBox;
import com.ur.urcap.api.ui.component.InputEvent;
import com.ur.urcap.api.ui.component.InputTextField;
import com.ur.urcap.api.ui.component.LabelComponent;
import com.ur.urcap.api.ui.component.SelectDropDownList;
import com.ur.urcap.api.ui.component.SelectEvent;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

/**
 * The {@link InstallationNodeContribution} implementation for this URCap.
 */
public class GripperInstallationNodeContribution implements InstallationNodeContribution {


    /**
     * Holds the installation's saved values; set once in the constructor and used by loadValues
     * and storeValues.
     */
    private DataModel model;

    public GripperInstallationNodeContribution(DataModel model) {
        this.model = model;
        // A loaded installation brings back the kit saved with it. The kit is compared with ==, so
        // the loaded text is interned to be the same instance as the literal it was set from.
        GripperSelected = model.get("GripperSelected", GripperSelected).intern();
        // Like the kit, each value falls back to its field's initial value, so a new installation
        // starts with no kit, the 3DV picture and the generic grip and release texts. The preset
        // mass is not restored here; the mass field's text is restored instead, in loadValues.
        GripperSelectedImgPath = model.get("GripperSelectedImgPath", GripperSelectedImgPath);
        ProgramNodeGripText = model.get("ProgramNodeGripText", ProgramNodeGripText);
        ProgramNodeReleaseText = model.get("ProgramNodeReleaseText", ProgramNodeReleaseText);
        ProgramNodeTestGripButtonText = model.get("ProgramNodeTestGripButtonText", ProgramNodeTestGripButtonText);
        ProgramNodeTestReleaseButtonText = model.get("ProgramNodeTestReleaseButtonText", ProgramNodeTestReleaseButtonText);
    }

    private static final String LOGO_KEY = "logo";
    /**
     * The image, select, label and input ids must match the ids in the installation HTML for the
     * components to be injected.
     */
    @Img(id = LOGO_KEY)
    private ImgComponent logoImg;

    private static final String GRIPPER_IMG_KEY = "gripper";
    @Img(id = GRIPPER_IMG_KEY)
    private ImgComponent gripperImg;

    private static final String FOOTER_IMG_KEY = "emifooter";
    @Img(id = FOOTER_IMG_KEY)
    private ImgComponent emifooterImg;
    /**
     * Name of the chosen kit, empty until one is picked. It is compared with == in WarningOn and
     * onSelectChange, so it has to hold the same instance as the kit name literals.
     */
    public String GripperSelected = "";
    /**
     * Preset mass in kg as text. It is copied into the mass field on selection but is not stored
     * in the model itself; the field's text is.
     */
    public String GripperSelectedMass = "0";
    /**
     * Picture shown on open and whenever no warning applies; by default the 3DV picture.
     */
    public String GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/3DV175.png";
    /**
     * Null until WarningOn first finds a DIY kit with no positive values; it then holds that kit's
     * picture with an exclamation mark.
     */
    public String GripperSelectedWarningImgPath;

    /**
     * Grip and release labels, set per kit in onSelectChange and saved and restored through the
     * model.
     */
    public String ProgramNodeGripText = "Grip Node: ";
    public String ProgramNodeReleaseText = "Release Node: ";
    public String ProgramNodeTestGripButtonText = "Grip";
    public String ProgramNodeTestReleaseButtonText = "Release";

    /**
     * Parsed values in script units (m, rad, kg), written only by ReadValues just before
     * generateScript uses them.
     */
    private double x = 0;
    private double y = 0;
    private double z = 0;
    private double rx = 0;
    private double ry = 0;
    private double rz = 0;
    private double cx = 0;
    private double cy = 0;
    private double cz = 0;
    private double mass = 0;
    /**
     * Sum of all ten fields from the last WarningOn run; only whether it is above zero is used.
     */
    private double warning;

    /**
     * Drop-down of kit names, refilled on every openView.
     */
    @Select (id = "selGrippers") private SelectDropDownList selGripperObj;
    /**
     * Text shown with the picture. Only the 3DV kit sets a visible note; the other kits reset it
     * to a single space.
     */
    @Label (id = "lbl_Warning")
    LabelComponent LBL_Warning;
    /**
     * Mass in kg. The TCP position and CoG fields below take mm and the rotation fields take rad,
     * as ReadValues converts them.
     */
    @Input (id = "inpGripperMass") private InputTextField inpGripperMass;
    @Input (id = "inpTCPX") private InputTextField inpTCPX;
    @Input (id = "inpTCPY") private InputTextField inpTCPY;
    @Input (id = "inpTCPZ") private InputTextField inpTCPZ;
    @Input (id = "inpTCPRX") private InputTextField inpTCPRX;
    @Input (id = "inpTCPRY") private InputTextField inpTCPRY;
    @Input (id = "inpTCPRZ") private InputTextField inpTCPRZ;
    @Input (id = "inpCOGCX") private InputTextField inpCOGCX;
    @Input (id = "inpCOGCY") private InputTextField inpCOGCY;
    @Input (id = "inpCOGCZ") private InputTextField inpCOGCZ;
    /**
     * Each checkbox only unlocks a group for editing: cbTCP the X, Y and Z position, cbTCP2 the
     * rotations, cbCOG the centre of gravity and cbMASS the mass.
     */
    @Input (id = "cbTCP") private InputCheckBox cbTCP;
    @Input (id = "cbMASS") private InputCheckBox cbMASS;
    @Input (id = "cbTCP2") private InputCheckBox cbTCP2;
    @Input (id = "cbCOG") private InputCheckBox cbCOG;
    /**
     * Null until the first openView, and generateScript uses that to tell whether the fields were
     * ever loaded. closeView cancels the timer but leaves the field non-null.
     */
    private Timer uiTimer;


    /**
     * Reacts only to ON_CHANGE. openView applies the same checkbox-to-enabled mapping each time
     * the view opens, so the fields start from the boxes' current state.
     */
    @Input(id = "cbTCP")
    public void cbTCPChange(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE) {
            if (cbTCP.isSelected()) {
                inputTCPEnabled(true);
            } else {
                inputTCPEnabled(false);
            }
        }
    }

    @Input(id = "cbTCP2")
    public void cbTCP2Change(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE) {
            if (cbTCP2.isSelected()) {
                inputTCP2Enabled(true);
            } else {
                inputTCP2Enabled(false);
            }
        }
    }

    @Input(id = "cbCOG")
    public void cbCOGChange(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE) {
            if (cbCOG.isSelected()) {
                inputCOGEnabled(true);
            } else {
                inputCOGEnabled(false);
            }
        }
    }

    @Input(id = "cbMASS")
    public void cbGripperMassChange(InputEvent event) {
        if (event.getEventType() == InputEvent.EventType.ON_CHANGE) {
            if (cbMASS.isSelected()) {
                inpGripperMass.setEnabled(true);
            } else {
                inpGripperMass.setEnabled(false);
            }
        }
    }


    /**
     * Returns true only for the two DIY kits when the ten fields sum to zero or less, and in that
     * case it also picks that kit's warning picture. Example: with every field at "0" the sum is
     * 0, so the warning shows; typing a mass of 0.3 gives 0.3 > 0 and the normal picture returns.
     * Values that cancel out, such as X -5 and Z 5, also sum to 0 and keep the warning. An empty
     * or non-numeric field makes parseDouble throw NumberFormatException. Other kits return false
     * without parsing anything.
     */
    private boolean WarningOn() {
        if ((GripperSelected == "DIY Vaccum Kit") || (GripperSelected == "DIY Gripper Kit")) {

            warning = Double.parseDouble(inpTCPX.getText()) + Double.parseDouble(inpTCPY.getText()) +
                    Double.parseDouble(inpTCPZ.getText()) + Double.parseDouble(inpTCPRX.getText()) +
                    Double.parseDouble(inpTCPRY.getText()) + Double.parseDouble(inpTCPRZ.getText()) +
                    Double.parseDouble(inpCOGCX.getText()) + Double.parseDouble(inpCOGCY.getText()) +
                    Double.parseDouble(inpCOGCZ.getText()) + Double.parseDouble(inpGripperMass.getText());

            if (warning > 0) {
                return false;
            } else {
                if (GripperSelected == "DIY Vaccum Kit") {
                    GripperSelectedWarningImgPath = "/com/ur/urcap/gripper/impl/images/vc-sil-exclamation-transparent.png";
                }
                if (GripperSelected == "DIY Gripper Kit") {
                    GripperSelectedWarningImgPath = "/com/ur/urcap/gripper/impl/images/gs-sil-exclamation-transparent.png";
                }
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * At most one branch runs per event: the chosen item can equal only one name, and a branch
     * runs only if that kit is not already GripperSelected, so picking the current kit again keeps
     * any edited values. A branch overwrites all ten fields with the kit's presets, shows its
     * picture, records the kit and sets the node texts. Example: MAG sets TCP Z to 93.9 mm, CoG Z
     * to 25.6 mm and the mass to 0.555 kg, which generateScript sends as 0.0939 m, 0.0256 m and
     * 0.555 kg.
     */
    @Select(id = "selGrippers")
    public void onSelectChange(SelectEvent event) {
        if (event.getEvent() == SelectEvent.EventType.ON_SELECT) {
            if ((selGripperObj.getSelectedItem().toString() == "EMI Gripper Kit SGP") && (GripperSelected != "EMI Gripper Kit SGP")) {
                fillTCPboxes("0", "0", "84", "0", "0", "0");
                fillCOGboxes("0", "0", "23");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/SGP175.png");
                // Only this branch also locks the X, Y and Z fields, whatever cbTCP shows.
                inputTCPEnabled(false);
                GripperSelected = "EMI Gripper Kit SGP";
                GripperSelectedMass = "0.285";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/SGP175.png";
                ProgramNodeGripText = "Grip Node: Gripper Closed";
                ProgramNodeReleaseText = "Release Node: Gripper Open";
                ProgramNodeTestGripButtonText = "Grip (Closed)";
                ProgramNodeTestReleaseButtonText = "Release (Open)";
                LBL_Warning.setText(" ");
            }
            if ((selGripperObj.getSelectedItem().toString() == "EMI Gripper Kit MAG") && (GripperSelected != "EMI Gripper Kit MAG")) {
                fillTCPboxes("0", "0", "93.9", "0", "0", "0");
                fillCOGboxes("0", "0", "25.6");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/MAG175.png");
                GripperSelected = "EMI Gripper Kit MAG";
                GripperSelectedMass = "0.555";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/MAG175.png";
                ProgramNodeGripText = "Grip Node: Energized";
                ProgramNodeReleaseText = "Release Node: Deenergized";
                ProgramNodeTestGripButtonText = "Energize Gripper";
                ProgramNodeTestReleaseButtonText = "Deenergize Gripper";
                LBL_Warning.setText(" ");
            }
            if ((selGripperObj.getSelectedItem().toString() == "EMI Gripper Kit SX - HNBR") && (GripperSelected != "EMI Gripper Kit SX - HNBR")) {
                fillTCPboxes("0", "0", "87", "0", "0", "0");
                fillCOGboxes("0", "0", "27");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/SXHNBR175.png");
                GripperSelected = "EMI Gripper Kit SX - HNBR";
                GripperSelectedMass = "0.735";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/SXHNBR175.png";
                ProgramNodeGripText = "Grip Node: Gripper Closed";
                ProgramNodeReleaseText = "Release Node: Gripper Open";
                ProgramNodeTestGripButtonText = "Grip (Closed)";
                ProgramNodeTestReleaseButtonText = "Release (Open)";
                LBL_Warning.setText(" ");
            }
            if ((selGripperObj.getSelectedItem().toString() == "EMI Gripper Kit SX - RS") && (GripperSelected != "EMI Gripper Kit SX - RS")) {
                fillTCPboxes("0", "0", "95", "0", "0", "0");
                fillCOGboxes("0", "0", "31");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/SXRS175.png");
                GripperSelected = "EMI Gripper Kit SX - RS";
                GripperSelectedMass = "0.795";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/SXRS175.png";
                ProgramNodeGripText = "Grip Node: Gripper Closed";
                ProgramNodeReleaseText = "Release Node: Gripper Open";
                ProgramNodeTestGripButtonText = "Grip (Closed)";
                ProgramNodeTestReleaseButtonText = "Release (Open)";
                LBL_Warning.setText(" ");
            }
            // 3DV and the two DIY kits zero every value. The 3DV kit asks for the values through
            // the label text, and the DIY kits through the timer's warning picture.
            if ((selGripperObj.getSelectedItem().toString() == "EMI Gripper Kit 3DV") && (GripperSelected != "EMI Gripper Kit 3DV")) {
                fillTCPboxes("0", "0", "0", "0", "0", "0");
                fillCOGboxes("0", "0", "0");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/3DV175.png");
                GripperSelected = "EMI Gripper Kit 3DV";
                GripperSelectedMass = "0";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/3DV175.png";
                ProgramNodeGripText = "Grip Node: Vacuum ON";
                ProgramNodeReleaseText = "Release Node: Vacuum Off";
                ProgramNodeTestGripButtonText = "Vacuum ON - Grip";
                ProgramNodeTestReleaseButtonText = "Vacuum OFF -Release";
                LBL_Warning.setText(" *Mass,TCP and CoG needs to be set.");
            }
            if ((selGripperObj.getSelectedItem().toString() == "DIY Vaccum Kit") && (GripperSelected != "DIY Vaccum Kit")) {
                fillTCPboxes("0", "0", "0", "0", "0", "0");
                fillCOGboxes("0", "0", "0");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/vc-sil-transparent.png");
                GripperSelected = "DIY Vaccum Kit";
                GripperSelectedMass = "0";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/vc-sil-transparent.png";
                ProgramNodeGripText = "Grip Node: Vacuum ON";
                ProgramNodeReleaseText = "Release Node: Vacuum Off";
                ProgramNodeTestGripButtonText = "Vacuum ON - Grip";
                ProgramNodeTestReleaseButtonText = "Vacuum OFF -Release";
                LBL_Warning.setText(" ");
            }
            if ((selGripperObj.getSelectedItem().toString() == "DIY Gripper Kit") && (GripperSelected != "DIY Gripper Kit")) {
                fillTCPboxes("0", "0", "0", "0", "0", "0");
                fillCOGboxes("0", "0", "0");
                loadGripperPicture("/com/ur/urcap/gripper/impl/images/gs-sil-transparent.png");
                GripperSelected = "DIY Gripper Kit";
                GripperSelectedMass = "0";
                inpGripperMass.setText(GripperSelectedMass);
                GripperSelectedImgPath = "/com/ur/urcap/gripper/impl/images/gs-sil-transparent.png";
                ProgramNodeGripText = "Grip Node: Gripper Closed";
                ProgramNodeReleaseText = "Release Node: Gripper Open";
                ProgramNodeTestGripButtonText = "Grip (Closed)";
                ProgramNodeTestReleaseButtonText = "Release (Open)";
                LBL_Warning.setText(" ");
            }
        }

    }

    /**
     * loadValues runs first so the saved text is in the fields before the timer starts parsing
     * them. An image read that fails with IOException is only printed, and that component keeps
     * its previous image.
     */
    @Override
    public void openView() {
        loadValues();
        try {
            logoImg.setImage(ImageIO.read(getClass().getResource("/com/ur/urcap/gripper/impl/images/EMIHEADER.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            gripperImg.setImage(ImageIO.read(getClass().getResource(GripperSelectedImgPath)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            emifooterImg.setImage(ImageIO.read(getClass().getResource("/com/ur/urcap/gripper/impl/images/EMIFOOTER.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Refilled on each open, then set to the saved kit name.
        FillGripperDropDown();

        // Re-applies the checkbox handlers' enable mapping for the current checkbox states.
        if (cbTCP.isSelected()) {
            inputTCPEnabled(true);
        } else {
            inputTCPEnabled(false);
        }

        if (cbTCP2.isSelected()) {
            inputTCP2Enabled(true);
        } else {
            inputTCP2Enabled(false);
        }

        if (cbCOG.isSelected()) {
            inputCOGEnabled(true);
        } else {
            inputCOGEnabled(false);
        }

        if (cbMASS.isSelected()) {
            inpGripperMass.setEnabled(true);
        } else {
            inpGripperMass.setEnabled(false);
        }


        // Periodically swap the gripper picture for its warning variant while values are unset
        uiTimer = new Timer(true);
        // Daemon timer that first runs at once and then every 500 ms. Each openView starts a new
        // timer and closeView cancels it.
        uiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check runs on the AWT event thread rather than on the timer thread, because
                // it reads text fields and changes a UI component.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        // Without a warning, the normal picture is reloaded on every tick, which
                        // also brings it back once the values become positive.
                        if (WarningOn()) {
                            try {
                                gripperImg.setImage(ImageIO.read(getClass().getResource(GripperSelectedWarningImgPath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                gripperImg.setImage(ImageIO.read(getClass().getResource(GripperSelectedImgPath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }
        }, 0, 500);

    }

    /**
     * Stops the picture checks, then writes the kit, the texts and the field text to the model.
     */
    @Override
    public void closeView() {
        if (uiTimer != null) {
            uiTimer.cancel();
        }
        storeValues();
    }

    /**
     * The kit, its texts and the values go into the data model, which is saved with the installation.
     */
    private void storeValues() {
        model.set("GripperSelected", GripperSelected);
        model.set("GripperSelectedImgPath", GripperSelectedImgPath);
        model.set("ProgramNodeGripText", ProgramNodeGripText);
        model.set("ProgramNodeReleaseText", ProgramNodeReleaseText);
        model.set("ProgramNodeTestGripButtonText", ProgramNodeTestGripButtonText);
        model.set("ProgramNodeTestReleaseButtonText", ProgramNodeTestReleaseButtonText);
        model.set("inpTCPX", inpTCPX.getText());
        model.set("inpTCPY", inpTCPY.getText());
        model.set("inpTCPZ", inpTCPZ.getText());
        model.set("inpTCPRX", inpTCPRX.getText());
        model.set("inpTCPRY", inpTCPRY.getText());
        model.set("inpTCPRZ", inpTCPRZ.getText());
        model.set("inpCOGCX", inpCOGCX.getText());
        model.set("inpCOGCY", inpCOGCY.getText());
        model.set("inpCOGCZ", inpCOGCZ.getText());
        model.set("inpGripperMass", inpGripperMass.getText());
    }

    /**
     * Each key falls back to the field's current text, so keys that were never stored, as in a new
     * installation, leave the fields as they are.
     */
    private void loadValues() {
        fillTCPboxes(model.get("inpTCPX", inpTCPX.getText()), model.get("inpTCPY", inpTCPY.getText()),
                model.get("inpTCPZ", inpTCPZ.getText()), model.get("inpTCPRX", inpTCPRX.getText()),
                model.get("inpTCPRY", inpTCPRY.getText()), model.get("inpTCPRZ", inpTCPRZ.getText()));
        fillCOGboxes(model.get("inpCOGCX", inpCOGCX.getText()), model.get("inpCOGCY", inpCOGCY.getText()),
                model.get("inpCOGCZ", inpCOGCZ.getText()));
        inpGripperMass.setText(model.get("inpGripperMass", inpGripperMass.getText()));
    }

    /**
     * removeAllItems runs first so that repeated opens do not add the seven names twice; the order
     * added is the order shown.
     */
    private void FillGripperDropDown() {
        selGripperObj.removeAllItems();
        selGripperObj.addItem("EMI Gripper Kit SGP");
        selGripperObj.addItem("EMI Gripper Kit MAG");
        selGripperObj.addItem("EMI Gripper Kit SX - HNBR");
        selGripperObj.addItem("EMI Gripper Kit SX - RS");
        selGripperObj.addItem("EMI Gripper Kit 3DV");
        selGripperObj.addItem("DIY Vaccum Kit");
        selGripperObj.addItem("DIY Gripper Kit");
        selGripperObj.selectItem(GripperSelected);

    }

    private void inputTCPEnabled(Boolean enabled) {
        inpTCPX.setEnabled(enabled);
        inpTCPY.setEnabled(enabled);
        inpTCPZ.setEnabled(enabled);

    }

    private void inputTCP2Enabled(Boolean enabled) {
        inpTCPRX.setEnabled(enabled);
        inpTCPRY.setEnabled(enabled);
        inpTCPRZ.setEnabled(enabled);
    }

    private void inputCOGEnabled(Boolean enabled) {
        inpCOGCX.setEnabled(enabled);
        inpCOGCY.setEnabled(enabled);
        inpCOGCZ.setEnabled(enabled);
    }


    /**
     * Arguments are text in field units: positions in mm, rotations in rad.
     */
    private void fillTCPboxes(String X, String Y, String Z, String RX, String RY, String RZ) {
        inpTCPX.setText(X);
        inpTCPY.setText(Y);
        inpTCPZ.setText(Z);
        inpTCPRX.setText(RX);
        inpTCPRY.setText(RY);
        inpTCPRZ.setText(RZ);

    }

    private void fillCOGboxes(String CX, String CY, String CZ) {
        inpCOGCX.setText(CX);
        inpCOGCY.setText(CY);
        inpCOGCZ.setText(CZ);
    }

    /**
     * A failed read only prints the stack trace and keeps the previous picture.
     */
    private void loadGripperPicture(String imgpath) {
        try {
            gripperImg.setImage(ImageIO.read(getClass().getResource(imgpath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions and the CoG are converted from mm to m. The rotation fields are taken as typed, in
     * rad. Empty or non-numeric text throws NumberFormatException.
     */
    private void ReadValues() {
        // Example: the SGP preset "84" becomes 0.084 m.
        x = Double.parseDouble(inpTCPX.getText()) / 1000.0;
        y = Double.parseDouble(inpTCPY.getText()) / 1000.0;
        z = Double.parseDouble(inpTCPZ.getText()) / 1000.0;
        rx = Double.parseDouble(inpTCPRX.getText());
        ry = Double.parseDouble(inpTCPRY.getText());
        rz = Double.parseDouble(inpTCPRZ.getText());
        cx = Double.parseDouble(inpCOGCX.getText()) / 1000.0;
        cy = Double.parseDouble(inpCOGCY.getText()) / 1000.0;
        cz = Double.parseDouble(inpCOGCZ.getText()) / 1000.0;
        // Mass is already in kg and is not scaled.
        mass = Double.parseDouble(inpGripperMass.getText());
    }

    /**
     * The values are read fresh from the text fields each time, so whatever is currently typed
     * goes into the script, even if the field is disabled. Until the view is first opened, the
     * fields hold the view's defaults, so the values of a loaded installation are put in them first.
     */
    public void generateScript(ScriptWriter writer) {
        if (uiTimer == null) {
            loadValues();
        }
        ReadValues();
        // ReadValues runs before both calls, so a bad field throws before either the TCP or the
        // payload is written.
        writer.set_tcp(x, y, z, rx, ry, rz);
        // The payload takes the mass in kg and the CoG in metres, as converted in ReadValues.
        writer.set_payload(mass, cx, cy, cz);


    }

}
