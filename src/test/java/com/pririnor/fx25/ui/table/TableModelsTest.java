/*
 * Tests each table model without a window. Each test adds one data object as a row, lists which
 * columns of row 0 can be edited before and after the row is enabled, then sets cells and reads
 * the values back from the same object. Columns are named by their header enum, so the lists of
 * names show the editable columns.
 */
package com.pririnor.fx25.ui.table;

import static org.junit.Assert.assertEquals;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.ButtonsPedalDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.Test;

/**
 * Which cells each table lets the user edit, and an edit reaching the model behind the row.
 */
public class TableModelsTest {

    /**
     * Checks only row 0 and names column c after header constant c, so the enum must list the
     * columns in model order; a model with more columns than constants throws
     * ArrayIndexOutOfBoundsException.
     */
    private static List<String> editable(TableModel model, Enum<?>[] columns) {
        List<String> names = new ArrayList<>();
        for (int c = 0; c < model.getColumnCount(); c++) {
            if (model.isCellEditable(0, c)) {
                names.add(columns[c].name());
            }
        }
        return names;
    }

    @Test
    public void buttons() {
        ButtonDataModel button = new ButtonDataModel("S1");
        ButtonsTableModel model = new ButtonsTableModel();
        model.addRow(button);
        ButtonsTableHeader[] h = ButtonsTableHeader.values();

        // Until a row is enabled, its ENABLED cell is the only one that can be edited.
        assertEquals(Arrays.asList("ENABLED"), editable(model, h));
        model.setValueAt(true, 0, ButtonsTableHeader.ENABLED.ordinal());
        assertEquals(Arrays.asList("ENABLED", "MIDI_1", "CC_1", "MIDI_ENABLED", "BUTTONTYPE", "GROUP", "NAME"), editable(model, h));
        // Enabling MIDI opens every column but one, including CC_2, which the list above does not
        // contain.
        model.setValueAt(true, 0, ButtonsTableHeader.MIDI_ENABLED.ordinal());
        assertEquals(h.length - 1, editable(model, h).size());

        model.setValueAt(42, 0, ButtonsTableHeader.CC_2.ordinal());
        model.setValueAt(1, 0, ButtonsTableHeader.BUTTONTYPE.ordinal());
        model.setValueAt("Lead", 0, ButtonsTableHeader.NAME.ordinal());
        // The edits show up on the object passed to addRow, so the row is that object and not a
        // copy of its values.
        assertEquals(42, (int) button.getCC2());
        assertEquals(1, (int) button.getButtonType());
        assertEquals("Lead", button.getName());
    }

    @Test
    public void externalPedals() {
        ButtonsPedalDataModel pedal = new ButtonsPedalDataModel("Pedal 1");
        PedalsExtTableModel model = new PedalsExtTableModel();
        model.addRow(pedal);
        PedalsExtTableHeader[] h = PedalsExtTableHeader.values();

        // External pedals follow the same rule: only ENABLED can be edited at first, then MIDI, CC
        // and POT_TYPE as well.
        assertEquals(Arrays.asList("ENABLED"), editable(model, h));
        model.setValueAt(true, 0, PedalsExtTableHeader.ENABLED.ordinal());
        assertEquals(Arrays.asList("ENABLED", "MIDI", "CC", "POT_TYPE"), editable(model, h));

        model.setValueAt(2, 0, PedalsExtTableHeader.POT_TYPE.ordinal());
        assertEquals(2, (int) pedal.getPotType());
    }

    @Test
    public void presetPedalsAndCCVs() {
        PresetsPedalDataModel pedal = new PresetsPedalDataModel("Pedal 1");
        PedalsTableModel pedals = new PedalsTableModel();
        pedals.addRow(pedal);
        PresetsCCVDataModel ccv = new PresetsCCVDataModel("CCV 1");
        CCVsTableModel ccvs = new CCVsTableModel();
        ccvs.addRow(ccv);

        // Preset pedals and CCVs both start with only ENABLED editable; once enabled, only the CCV
        // also opens a VALUE column.
        assertEquals(Arrays.asList("ENABLED"), editable(pedals, PedalsTableHeader.values()));
        assertEquals(Arrays.asList("ENABLED"), editable(ccvs, CCVsTableHeader.values()));
        pedals.setValueAt(true, 0, PedalsTableHeader.ENABLED.ordinal());
        ccvs.setValueAt(true, 0, CCVsTableHeader.ENABLED.ordinal());
        assertEquals(Arrays.asList("ENABLED", "MIDI", "CC"), editable(pedals, PedalsTableHeader.values()));
        assertEquals(Arrays.asList("ENABLED", "MIDI", "CC", "VALUE"), editable(ccvs, CCVsTableHeader.values()));

        pedals.setValueAt(16, 0, PedalsTableHeader.MIDI.ordinal());
        ccvs.setValueAt(77, 0, CCVsTableHeader.VALUE.ordinal());
        // MIDI value 16 is stored as given.
        assertEquals(16, (int) pedal.getMidi());
        assertEquals(77, (int) ccv.getValue());
    }

    @Test
    public void programsKeepTheirMidiChannelFixed() {
        // The constructor argument 3 becomes the value shown in the MIDI column, which stays
        // read-only even after the row is enabled.
        PresetsProgramDataModel program = new PresetsProgramDataModel(3);
        ProgramsTableModel model = new ProgramsTableModel();
        model.addRow(program);
        ProgramsTableHeader[] h = ProgramsTableHeader.values();

        assertEquals(Arrays.asList("ENABLED"), editable(model, h));
        model.setValueAt(true, 0, ProgramsTableHeader.ENABLED.ordinal());
        assertEquals(Arrays.asList("ENABLED", "PC", "NAME"), editable(model, h));
        assertEquals(3, model.getValueAt(0, ProgramsTableHeader.MIDI.ordinal()));

        // The PC column writes to the program's channel field, so setting PC to 0 makes getChannel
        // return 0.
        model.setValueAt(0, 0, ProgramsTableHeader.PC.ordinal());
        model.setValueAt("Chorus", 0, ProgramsTableHeader.NAME.ordinal());
        assertEquals(0, (int) program.getChannel());
        assertEquals("Chorus", program.getName());
    }

    @Test
    public void setSlotsAreNumberedFromTheirStart() {
        // The table starts at slot 17, and its rows hold the bank indexes 16 and 17.
        SetsTableModel model = new SetsTableModel(17);
        model.addRow(16);
        model.addRow(17);

        assertEquals(Arrays.asList("BANK"), editable(model, SetsTableHeader.values()));
        // Row 1's label is its start plus its row index, 17 + 1, followed by a dot: "18.".
        assertEquals("18.", model.getValueAt(1, SetsTableHeader.LABEL.ordinal()));
        // BANK is the only editable column, and setting it replaces the stored bank index of that
        // row.
        model.setValueAt(40, 1, SetsTableHeader.BANK.ordinal());
        assertEquals(40, (int) model.getRow(1));
    }
}
