/*
 * Opens the window once through Gui.frame and checks what it shows at start: a title ending with
 * the version from the FX25 resource bundle, seven toolbar buttons found by text or tooltip, four
 * main tabs, and a buttons table.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pririnor.fx25.ui.table.ButtonsTableModel;
import com.pririnor.fx25.view.FX25Frame;
import com.pririnor.fx25.view.ToolbarPanel;

import java.util.ResourceBundle;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class StartTest {

    @Test
    public void opensWithItsToolbarAndTabsFilled() throws Exception {
        FX25Frame frame = Gui.frame();

        assertTrue(frame.getTitle().endsWith(" V" + ResourceBundle.getBundle("com.pririnor.fx25.FX25").getString("version")));
        ToolbarPanel toolbar = Gui.find(frame, ToolbarPanel.class, c -> true);
        // A null from Gui.button fails the test with the missing tip as its message.
        for (String tip : new String[]{"New", "Open", "Save", "Send config", "Receive config", "Update firmware", "Info"}) {
            assertNotNull(tip, Gui.button(toolbar, tip));
        }
        JTabbedPane tabs = Gui.tabs(frame, "Main");
        assertEquals(4, tabs.getTabCount());
        assertEquals("Expanders", tabs.getTitleAt(1));
        assertEquals("Banks/Presets", tabs.getTitleAt(2));
        assertEquals("Sets", tabs.getTitleAt(3));
        // The search is depth first, so it returns the first buttons table, which has twelve rows
        // from S1 to S12; the expander tables are later in the tree.
        JTable buttons = Gui.find(frame, JTable.class, t -> t.getModel() instanceof ButtonsTableModel);
        assertEquals(12, buttons.getRowCount());
        assertEquals("S1", buttons.getValueAt(0, 0));
    }
}
