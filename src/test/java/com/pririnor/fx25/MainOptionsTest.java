/*
 * Checks that ticking the Main and Expanders checkboxes and typing the start text change the
 * shared FX25Model singleton. Each test clicks and types in the real window, then reads the model
 * directly. Every test shares the one window from Gui.frame and resets it to the default
 * configuration first.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.ui.table.ButtonsTableModel;
import com.pririnor.fx25.view.FX25Frame;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The options of the Main and Expanders tabs reach the configuration.
 */
public class MainOptionsTest {

    private FX25Frame frame;

    @Before
    public void start() throws Exception {
        frame = Gui.frame();
        // The reset is needed because a click toggles a box, so a box left ticked by an earlier
        // test would be unticked here.
        Gui.reset();
    }

    /**
     * Finds the first checkbox whose label is exactly this text and clicks it on the event thread,
     * so a second call with the same label undoes the first.
     */
    private void tick(String text) throws Exception {
        JCheckBox box = Gui.find(frame, JCheckBox.class, c -> text.equals(c.getText()));
        Gui.onEdt(() -> {
            box.doClick();
            return null;
        });
    }

    @Test
    public void tapButtonsDisplayQuickProgrammingAndStartText() throws Exception {
        FX25Model m = FX25Model.getInstance();
        tick("Tap button S11");
        tick("Display presets names");
        tick("Quick programming");
        // The start text field is found by its default text, which it shows only just after the
        // reset.
        JTextField start = Gui.find(frame, JTextField.class, t -> FX25Const.DEFAULT_START_TEXT.equals(t.getText()));
        Gui.onEdt(() -> {
            start.setText("GIG NIGHT");
            return null;
        });

        // The S11 box is expected to set tap button index 2 and to leave the other three indexes
        // off.
        assertTrue(m.getTapButton(2));
        assertFalse(m.getTapButton(0) || m.getTapButton(1) || m.getTapButton(3));
        assertTrue(m.getDisplayPresetsNames());
        assertTrue(m.getQPrograming());
        assertEquals("GIG NIGHT", m.getStartText());
    }

    @Test
    public void expandersSwitchOnAndOff() throws Exception {
        FX25Model m = FX25Model.getInstance();
        // The second expander's button table is the one whose first row is labelled S19, and it is
        // disabled until its box is ticked.
        JTable expander2 = Gui.find(frame, JTable.class,
                t -> t.getModel() instanceof ButtonsTableModel && "S19".equals(t.getValueAt(0, 0)));
        assertFalse(expander2.isEnabled());

        tick("Expander #2");
        assertTrue(m.getExpander2());
        assertTrue(expander2.isEnabled());
        assertFalse(m.getExpander1());
        tick("Expander #2");
        assertFalse(m.getExpander2());
        assertFalse(expander2.isEnabled());
    }
}
