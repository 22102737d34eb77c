/*
 * Edits bank, set and program names and a set slot's bank through their tabs, then reads the
 * result back from FX25Model. Each test starts from the default configuration in the one shared
 * window. Panels post their updates with invokeLater, so the tests call Gui.flush before reading
 * the view.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.ui.table.ProgramsTableHeader;
import com.pririnor.fx25.ui.table.ProgramsTableModel;
import com.pririnor.fx25.ui.table.SetsTableHeader;
import com.pririnor.fx25.view.BanksPanel;
import com.pririnor.fx25.view.FX25Frame;
import com.pririnor.fx25.view.SetPanel;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Bank, set and program names, and the bank of a set slot, edited in their tabs.
 */
public class NamesTest {

    private FX25Frame frame;

    @Before
    public void start() throws Exception {
        frame = Gui.frame();
        Gui.reset();
    }

    private static void type(JTextField field, String text) throws Exception {
        Gui.onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    @Test
    public void bankRenamedAndEmptyNameBecomesBankN() throws Exception {
        BanksPanel banks = Gui.find(frame, BanksPanel.class, c -> true);
        JList<?> list = Gui.find(banks, JList.class, c -> true);
        // After the reset the name field shows the first bank, so "Bank 1" finds it before any row
        // is chosen.
        JTextField name = Gui.find(banks, JTextField.class, t -> "Bank 1".equals(t.getText()));
        Gui.onEdt(() -> {
            // Row index 2 is the third bank, so the field must then show the one-based name "Bank
            // 3".
            list.setSelectedIndex(2);
            return null;
        });
        // The field is filled by the panel's invokeLater chain, so it is read only after that
        // chain has run.
        Gui.flush();
        assertEquals("Bank 3", name.getText());

        type(name, "Rock");
        assertEquals("Rock", FX25Model.getInstance().getBanksModel().get(2).getName());
        assertEquals("Rock", list.getModel().getElementAt(2));
        // An empty name is stored as the default "Bank N", and the list shows that default as
        // well.
        type(name, "");
        assertEquals("Bank 3", FX25Model.getInstance().getBanksModel().get(2).getName());
        assertEquals("Bank 3", list.getModel().getElementAt(2));
    }

    @Test
    public void setRenamedAndASlotChoosesABank() throws Exception {
        // Tab index 1 of the sets pane is the second set, whose default name is "Set 2".
        Component set2 = Gui.tabs(frame, "Set 1").getComponentAt(1);
        JTextField name = Gui.find(set2, JTextField.class, t -> true);
        assertEquals("Set 2", name.getText());

        type(name, "Gig");
        assertEquals("Gig", FX25Model.getInstance().getSetsModel().get(1).getName());
        type(name, "");
        assertEquals("Set 2", FX25Model.getInstance().getSetsModel().get(1).getName());

        // banks 3 and 41 share a name; slot 20 is the fourth row of the table that starts at 17
        FX25Model.getInstance().getBanksModel().get(2).setName("Rock");
        FX25Model.getInstance().getBanksModel().get(40).setName("Rock");
        // The names were set on the model directly, so the panel must be refreshed before the
        // combo box offers them.
        Gui.onEdt(() -> {
            ((SetPanel) set2).refreshView();
            return null;
        });
        Gui.flush();
        // Each set's slots are split across tables, and this finds the table whose first label is
        // "17.".
        JTable slots = Gui.find(set2, JTable.class, t -> "17.".equals(t.getValueAt(0, 0)));
        Gui.onEdt(() -> {
            // Row 3 of that table is slot 20, which is index 19 in the set's bank list.
            slots.editCellAt(3, SetsTableHeader.BANK.ordinal());
            ((JComboBox<?>) slots.getEditorComponent()).setSelectedIndex(40);
            return null;
        });
        // The slot stores combo index 40 and not the first bank named "Rock" at index 2, so a bank
        // is chosen by its position, not its name.
        assertEquals(40, (int) FX25Model.getInstance().getSetsModel().get(1).getBanks().get(19));
        // The next slot keeps its default value of 18, so the edit changed only one slot.
        assertEquals(18, (int) FX25Model.getInstance().getSetsModel().get(1).getBanks().get(18));
    }

    @Test
    public void programNameIsSharedByEveryPresetOfEveryBank() throws Exception {
        Component preset1 = Gui.tabs(frame, "Preset 1").getComponentAt(0);
        JTable programs = Gui.find(preset1, JTable.class, t -> t.getModel() instanceof ProgramsTableModel);
        Gui.onEdt(() -> {
            // The row is enabled first, because only the ENABLED cell of a disabled program row
            // can be edited.
            programs.setValueAt(true, 4, ProgramsTableHeader.ENABLED.ordinal());
            programs.editCellAt(4, ProgramsTableHeader.NAME.ordinal());
            ((JTextField) programs.getEditorComponent()).setText("Chorus");
            // Stopping the edit is what writes the typed text through the table model.
            programs.getCellEditor().stopCellEditing();
            return null;
        });

        // Naming program 4 in one preset is expected to set the same name in every preset of every
        // bank.
        for (BankDataModel bank : FX25Model.getInstance().getBanksModel()) {
            for (PresetDataModel preset : bank.getPresets()) {
                assertEquals("Chorus", preset.getPrograms().get(4).getName());
            }
        }
        assertEquals("Chorus", FX25Model.getInstance().getBanksProgramsNames()[4]);
    }
}
