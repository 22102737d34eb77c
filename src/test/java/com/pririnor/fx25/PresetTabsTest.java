/*
 * Checks how the FX25 type combo box and the Expander #1 box decide how many of the nine preset
 * tabs are enabled. The test sets each state on the event thread and flushes the panels' posted
 * updates before it counts the enabled tabs.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;

import com.pririnor.fx25.view.FX25Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * The FX25 type and expander 1 decide how many preset tabs can be chosen.
 */
public class PresetTabsTest {

    /**
     * Counts the enabled tabs on the event thread, because that is where the panels change them.
     */
    private static int enabledTabs(JTabbedPane presets) throws Exception {
        return Gui.onEdt(() -> {
            int n = 0;
            for (int i = 0; i < presets.getTabCount(); i++) {
                n += presets.isEnabledAt(i) ? 1 : 0;
            }
            return n;
        });
    }

    private static void select(JComboBox<?> type, int index) throws Exception {
        Gui.onEdt(() -> {
            type.setSelectedIndex(index);
            return null;
        });
        // Flushing lets the type change reach the preset tabs before anything is counted.
        Gui.flush();
    }

    @Test
    public void typeAndExpander1DecideThePresetTabs() throws Exception {
        FX25Frame frame = Gui.frame();
        Gui.reset();
        JTabbedPane main = Gui.tabs(frame, "Main");
        JTabbedPane presets = Gui.tabs(frame, "Preset 1");
        // The type combo box is found as the one with three items whose last item is FX25ACE.
        JComboBox<?> type = Gui.find(frame, JComboBox.class, c -> c.getItemCount() == 3 && "FX25ACE".equals(c.getItemAt(2)));
        JCheckBox expander1 = Gui.find(frame, JCheckBox.class, c -> "Expander #1".equals(c.getText()));

        // There are always nine tabs, but the default type with no expander enables only six.
        assertEquals(9, presets.getTabCount());
        assertEquals(6, enabledTabs(presets));

        // This switches to the Expanders tab, ticks the box there and goes back to Banks/Presets,
        // the same steps a user would take.
        Gui.onEdt(() -> {
            main.setSelectedIndex(1);
            expander1.doClick();
            main.setSelectedIndex(2);
            return null;
        });
        Gui.flush();
        assertEquals(9, enabledTabs(presets));

        // The expander stays ticked from here on: type 1 gives six tabs, type 2 gives five, and
        // type 0 gives all nine again.
        select(type, 1);
        assertEquals(6, enabledTabs(presets));
        select(type, 2);
        assertEquals(5, enabledTabs(presets));
        select(type, 0);
        assertEquals(9, enabledTabs(presets));
    }
}
