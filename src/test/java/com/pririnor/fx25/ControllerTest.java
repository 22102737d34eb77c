/*
 * End-to-end GUI tests of the toolbar's serial actions against the process run by Controller. Each
 * test takes the shared frame after Gui.reset, finds the port combo box, picks a port on the event
 * dispatch thread, clicks toolbar buttons, answers the option dialogs that follow and checks their
 * messages, the combo box and the model. The round-trip test writes values into the FX25Model
 * singleton, sends, resets, receives and reads each value back; the others cover auto detect,
 * firmware upload and sending with no port.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.ButtonsPedalDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;
import com.pririnor.fx25.view.FX25Frame;
import com.pririnor.fx25.view.ToolbarPanel;
import com.pririnor.fx25.view.controller.ToolbarPanelController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The toolbar's serial jobs against the controller stand-in.
 */
public class ControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FX25Frame frame;
    private JComboBox<?> port;

    @Before
    public void start() throws Exception {
        frame = Gui.frame();
        Gui.reset();
        // The port combo box is recognised by Auto detect being its last item.
        port = Gui.find(frame, JComboBox.class, c -> "Auto detect".equals(c.getItemAt(c.getItemCount() - 1)));
    }

    private void selectPort(String item) throws Exception {
        // Selecting fires the combo box's listeners, so it runs on the event dispatch thread;
        // choosing Auto detect is what starts the search.
        Gui.onEdt(() -> {
            port.setSelectedItem(item);
            return null;
        });
    }

    /**
     * Sets non-default values across the configuration, many at the last index of their list (bank
     * 63, preset 8, program 15, set slot 63), so a round trip that drops or shifts the end of a
     * list shows up.
     */
    private static void setEveryPart(FX25Model m) {
        ButtonDataModel button = m.getButtonsModel().get(11);
        button.setEnabled(true);
        button.setCC1(42);
        button.setMidi1(16);
        // Type 1 is Momentary, by its index in ButtonsTypeCellRenderer.TYPE_NAMES.
        button.setButtonType(1);
        button.setGroup(7);
        button.setMidi2Enabled(true);
        button.setCC2(127);
        button.setMidi2(9);
        button.setVOn(100);
        button.setVOff(5);
        button.setName("Lead");
        m.setExpander1(true);
        m.setExpander2(true);
        m.getExpanderButtonsModel1().get(5).setCC2(11);
        m.getExpanderButtonsModel2().get(8).setName("Loop");
        ButtonsPedalDataModel pedal = m.getPedalsModel().get(1);
        pedal.setEnabled(true);
        pedal.setCC(64);
        pedal.setMidi(3);
        pedal.setPotType(2);
        // Index 3 is the last of the four tap buttons read back below.
        m.setTapButton(3, true);
        m.setDisplayPresetsNames(true);
        m.setQPrograming(true);
        m.setStartText("HELLO STAGE");
        m.getBanksModel().get(63).setName("Last bank");
        PresetDataModel preset = m.getBanksModel().get(63).getPresets().get(8);
        preset.setName("Last preset");
        PresetsProgramDataModel program = preset.getPrograms().get(15);
        program.setEnabled(true);
        program.setChannel(100);
        program.setMidi(2);
        preset.getControls().set(26, true);
        PresetsCCVDataModel ccv = preset.getCcvs().get(1);
        ccv.setEnabled(true);
        ccv.setCC(20);
        ccv.setValue(90);
        ccv.setMidi(12);
        PresetsPedalDataModel presetPedal = preset.getPedals().get(0);
        presetPedal.setEnabled(true);
        presetPedal.setCC(7);
        presetPedal.setMidi(14);
        // The name is set on the model by program index 15 and read back below from program 15 of
        // the preset.
        m.setBanksProgramName(15, "Wah");
        m.getSetsModel().get(6).setName("Encore");
        // Only slot 63 of set 6 is repointed, to bank 12; slot 62 keeps its default bank 62,
        // checked at the end.
        m.getSetsModel().get(6).getBanks().set(63, 12);
    }

    @Test
    public void sendThenReceiveBringsEveryPartBack() throws Exception {
        FX25Model m = FX25Model.getInstance();
        selectPort(Controller.PORT);
        setEveryPart(m);

        Gui.click(Gui.button(frame, "Send config"));
        // Send config first asks for confirmation; YES starts the transfer and the next dialog
        // reports the outcome.
        Gui.answer(JOptionPane.YES_OPTION);
        assertEquals("Configuration was sent successfully", Gui.answer(JOptionPane.OK_OPTION, 300));
        // Resetting between the two transfers means the values checked below can only have come
        // back from the controller.
        Gui.reset();
        Gui.click(Gui.button(frame, "Receive config"));
        assertEquals("Configuration was received successfully", Gui.answer(JOptionPane.OK_OPTION, 300));
        Gui.flush();

        ButtonDataModel button = m.getButtonsModel().get(11);
        assertEquals(Arrays.asList(true, 42, 16, 1, 7, true, 127, 9, 100, 5, "Lead"), Arrays.asList(
                button.getEnabled(), button.getCC1(), button.getMidi1(), button.getButtonType(), button.getGroup(),
                button.getMidi2Enabled(), button.getCC2(), button.getMidi2(), button.getVOn(), button.getVOff(), button.getName()));
        // Button 10 was never set, so its staying disabled shows the neighbouring button's data
        // did not spill over.
        assertFalse(m.getButtonsModel().get(10).getEnabled());
        assertTrue(m.getExpander1() && m.getExpander2());
        assertEquals(11, (int) m.getExpanderButtonsModel1().get(5).getCC2());
        assertEquals("Loop", m.getExpanderButtonsModel2().get(8).getName());
        ButtonsPedalDataModel pedal = m.getPedalsModel().get(1);
        assertEquals(Arrays.asList(true, 64, 3, 2), Arrays.asList(pedal.getEnabled(), pedal.getCC(), pedal.getMidi(), pedal.getPotType()));
        assertEquals(Arrays.asList(false, false, false, true), Arrays.asList(m.getTapButtons()));
        assertTrue(m.getDisplayPresetsNames() && m.getQPrograming());
        assertEquals("HELLO STAGE", m.getStartText());
        assertEquals("Last bank", m.getBanksModel().get(63).getName());
        PresetDataModel preset = m.getBanksModel().get(63).getPresets().get(8);
        assertEquals("Last preset", preset.getName());
        PresetsProgramDataModel program = preset.getPrograms().get(15);
        assertEquals(Arrays.asList(true, 100, 2, "Wah"), Arrays.asList(program.getEnabled(), program.getChannel(), program.getMidi(), program.getName()));
        assertTrue(preset.getControls().get(26));
        // Control 25 stays off, so only the control that was set came back on.
        assertFalse(preset.getControls().get(25));
        PresetsCCVDataModel ccv = preset.getCcvs().get(1);
        assertEquals(Arrays.asList(true, 20, 90, 12), Arrays.asList(ccv.getEnabled(), ccv.getCC(), ccv.getValue(), ccv.getMidi()));
        PresetsPedalDataModel presetPedal = preset.getPedals().get(0);
        assertEquals(Arrays.asList(true, 7, 14), Arrays.asList(presetPedal.getEnabled(), presetPedal.getCC(), presetPedal.getMidi()));
        assertEquals("Encore", m.getSetsModel().get(6).getName());
        assertEquals(12, (int) m.getSetsModel().get(6).getBanks().get(63));
        assertEquals(62, (int) m.getSetsModel().get(6).getBanks().get(62));
    }

    @Test
    public void autoDetectSelectsTheControllersPort() throws Exception {
        // No port is picked first: the search alone must find the controller and select its port.
        selectPort("Auto detect");

        assertEquals("Controller was found on " + Controller.PORT + ".", Gui.answer(JOptionPane.OK_OPTION, 60));
        Gui.flush();
        assertEquals(Controller.PORT, port.getSelectedItem());
        // A found port also enables Send config.
        assertTrue(Gui.button(frame, "Send config").isEnabled());
    }

    /**
     * Shared check for a failed search: the not-found message, the combo box back on "-", and Send
     * config disabled.
     */
    private void autoDetectFindsNothing() throws Exception {
        selectPort("Auto detect");

        assertEquals("Controller was not found.", Gui.answer(JOptionPane.OK_OPTION, 60));
        Gui.flush();
        assertEquals("-", port.getSelectedItem());
        assertFalse(Gui.button(frame, "Send config").isEnabled());
    }

    @Test
    public void autoDetectWithNoAnsweringPortFallsBackToNoPort() throws Exception {
        // Suspended, the controller keeps its port open but never replies, so the search has to
        // give up on a silent port.
        Controller.pause();
        try {
            autoDetectFindsNothing();
            // A port that cannot be opened at all ends the search at once.
            Controller.stop();
            autoDetectFindsNothing();
        } finally {
            // Restarting in finally runs even when an assert fails, since a paused or stopped
            // process would leave later tests without a controller; stop comes first because start
            // does nothing while the paused process is alive.
            Controller.stop();
            Controller.start();
        }
    }

    @Test
    public void firmwareUpdateSendsTheWholeFile() throws Exception {
        byte[] firmware = new byte[300];
        // A fixed seed gives the same 300 bytes on every run.
        new Random(25).nextBytes(firmware);
        File file = folder.newFile("fx25.frm");
        Files.write(file.toPath(), firmware);
        // The old image is deleted so the comparison below reads only what this update wrote.
        Controller.IMAGE.delete();
        selectPort(Controller.PORT);

        Gui.click(Gui.button(frame, "Update firmware"));
        Gui.choose(file);
        Gui.answer(JOptionPane.YES_OPTION);
        // After the success dialog the image must hold the 300 file bytes followed by 84 zero
        // bytes, 384 in all.
        assertEquals("Firmware was updated successfully", Gui.answer(JOptionPane.OK_OPTION, 60));

        // The last block is filled up with zeros.
        assertArrayEquals(Arrays.copyOf(firmware, 384), Files.readAllBytes(Controller.IMAGE.toPath()));
    }

    @Test
    public void sendWithNoPortOpenFails() throws Exception {
        // With "-" no port is open; sendConfiguration is called directly on a new
        // ToolbarPanelController for that panel, without going through the toolbar button, to
        // reach the error message.
        selectPort("-");
        ToolbarPanel toolbar = Gui.find(frame, ToolbarPanel.class, c -> true);
        Gui.onEdt(() -> {
            new ToolbarPanelController(toolbar).sendConfiguration();
            return null;
        });

        assertEquals("Error while sending configuration", Gui.answer(JOptionPane.OK_OPTION));
    }
}
