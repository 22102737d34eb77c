/*
 * GUI tests for the toolbar's New, Save and Open actions. Each test sets many parts of the
 * FX25Model singleton away from their defaults, drives a toolbar button with its file chooser and
 * dialogs, and then checks the model and the start-text field. New must bring back the defaults, a
 * Save then Open round trip must bring back every value set, and a file that is not a whole saved
 * configuration must be refused with the model left as it was.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.FX25Types;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.view.FX25Frame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * New, Save and Open from the toolbar, with their dialogs answered.
 */
public class FileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FX25Frame frame;

    @Before
    public void start() throws Exception {
        frame = Gui.frame();
        Gui.reset();
    }

    /**
     * Clicks a toolbar button, answers the file chooser it opens with the given file and flushes,
     * so the model can be read straight after.
     */
    private void choose(String toolbarButton, File file) throws Exception {
        Gui.click(Gui.button(frame, toolbarButton));
        Gui.choose(file);
        Gui.flush();
    }

    /**
     * Touches buttons, pedals, tap buttons, global flags, start text, expander 2, the last preset
     * of bank 5, set 6 and the device type, several at the last index of their lists.
     */
    private static void setEveryPart(FX25Model m) {
        m.getButtonsModel().get(3).setCC1(42);
        m.getButtonsModel().get(3).setName("Lead");
        m.getPedalsModel().get(1).setPotType(2);
        m.setTapButton(2, true);
        m.setDisplayPresetsNames(true);
        m.setQPrograming(true);
        m.setStartText("HELLO");
        m.setExpander2(true);
        m.getExpanderButtonsModel2().get(8).setVOn(99);
        m.getBanksModel().get(5).setName("Rock");
        PresetDataModel preset = m.getBanksModel().get(5).getPresets().get(8);
        preset.setName("Solo");
        preset.getPrograms().get(15).setChannel(100);
        preset.getControls().set(26, true);
        preset.getCcvs().get(1).setValue(77);
        preset.getPedals().get(1).setMidi(16);
        m.getSetsModel().get(6).setName("Gig");
        m.getSetsModel().get(6).getBanks().set(63, 12);
        // The type changes last; New must put it back to FX25.
        m.setFX25Type(FX25Types.FX25ACE);
    }

    @Test
    public void newResetsToTheDefaults() throws Exception {
        FX25Model m = FX25Model.getInstance();
        setEveryPart(m);

        Gui.click(Gui.button(frame, "New"));
        // New asks before discarding; YES resets everything.
        assertEquals("Do you want to reset current configuration?", Gui.answer(JOptionPane.YES_OPTION));
        Gui.flush();

        assertEquals(FX25Types.FX25, m.getFX25Type());
        assertEquals(FX25Const.DEFAULT_START_TEXT, m.getStartText());
        assertFalse(m.getTapButton(2));
        assertFalse(m.getExpander2());
        assertEquals(0, (int) m.getButtonsModel().get(3).getCC1());
        // Default bank names number from one, so index 5 is "Bank 6".
        assertEquals("Bank 6", m.getBanksModel().get(5).getName());
        // The default CCV value is 1, not 0.
        assertEquals(1, (int) m.getBanksModel().get(5).getPresets().get(8).getCcvs().get(1).getValue());
        // Slot i of a new set points at bank i, so slot 63 is back on bank 63.
        assertEquals(63, (int) m.getSetsModel().get(6).getBanks().get(63));
        // The start-text field shows the default too, so the view was refreshed, not only the
        // model.
        assertEquals(FX25Const.DEFAULT_START_TEXT,
                Gui.find(frame, JTextField.class, t -> t.getText().equals(FX25Const.DEFAULT_START_TEXT)).getText());
    }

    @Test
    public void saveThenOpenBringsEveryPartBack() throws Exception {
        FX25Model m = FX25Model.getInstance();
        setEveryPart(m);
        // Named without an extension; Save is expected to add ".mlc", as the check below shows.
        File file = new File(folder.getRoot(), "gig");

        choose("Save", file);
        File saved = new File(folder.getRoot(), "gig.mlc");
        assertTrue(saved.isFile());
        // Resetting on the event thread clears every value, so whatever the asserts see after Open
        // came from the file.
        Gui.onEdt(() -> {
            m.resetModels();
            return null;
        });
        choose("Open", saved);

        assertEquals(42, (int) m.getButtonsModel().get(3).getCC1());
        assertEquals("Lead", m.getButtonsModel().get(3).getName());
        assertEquals(2, (int) m.getPedalsModel().get(1).getPotType());
        assertTrue(m.getTapButton(2));
        assertTrue(m.getDisplayPresetsNames());
        assertTrue(m.getQPrograming());
        assertEquals("HELLO", m.getStartText());
        assertTrue(m.getExpander2());
        assertEquals(99, (int) m.getExpanderButtonsModel2().get(8).getVOn());
        assertEquals("Rock", m.getBanksModel().get(5).getName());
        PresetDataModel preset = m.getBanksModel().get(5).getPresets().get(8);
        assertEquals("Solo", preset.getName());
        assertEquals(100, (int) preset.getPrograms().get(15).getChannel());
        assertTrue(preset.getControls().get(26));
        assertEquals(77, (int) preset.getCcvs().get(1).getValue());
        assertEquals(16, (int) preset.getPedals().get(1).getMidi());
        assertEquals("Gig", m.getSetsModel().get(6).getName());
        assertEquals(12, (int) m.getSetsModel().get(6).getBanks().get(63));
        assertEquals(FX25Types.FX25ACE, m.getFX25Type());
        // The start-text field shows the loaded text, so the view followed the model.
        assertTrue(Gui.find(frame, JTextField.class, t -> t.getText().equals("HELLO")) != null);
    }

    @Test
    public void openingAFileThatIsNoWholeConfigurationIsRefused() throws Exception {
        FX25Model m = FX25Model.getInstance();
        setEveryPart(m);
        choose("Save", new File(folder.getRoot(), "gig"));
        // A real save supplies the bytes for the truncated file.
        byte[] whole = Files.readAllBytes(new File(folder.getRoot(), "gig.mlc").toPath());
        // The model goes back to defaults, so the checks at the end can tell whether either
        // refused file changed anything.
        Gui.reset();
        File text = folder.newFile("notes.mlc");
        Files.write(text.toPath(), "not a configuration".getBytes(StandardCharsets.UTF_8));
        File cut = folder.newFile("cut.mlc");
        // Keeps the first half of the saved bytes, rounding down for an odd length.
        Files.write(cut.toPath(), Arrays.copyOf(whole, whole.length / 2));

        for (File file : new File[]{text, cut}) {
            Gui.click(Gui.button(frame, "Open"));
            Gui.choose(file);
            assertEquals("Cannot open selected file. Please select another file.", Gui.answer(JOptionPane.OK_OPTION));
        }
        // Both refusals leave the model at its defaults, so nothing from either file was applied
        // part way.
        assertEquals(FX25Const.DEFAULT_START_TEXT, m.getStartText());
        assertEquals(0, (int) m.getButtonsModel().get(3).getCC1());
        assertEquals(FX25Types.FX25, m.getFX25Type());
    }
}
