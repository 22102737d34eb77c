package com.pririnor.fx25.ui.editor;

import com.pririnor.fx25.ui.renderer.IndexCheckListItem;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Chooses an entry by its name; the cell value is the Integer index of the entry. Each entry is
 * equal only to itself, so of two equal names the one chosen is the one stored.
 */
public class BanksCellEditor extends DefaultCellEditor {

    public BanksCellEditor(String[] names) {
        super(new JComboBox());
        setBanksNames(names);
    }

    public synchronized void setBanksNames(String[] names) {
        ((JComboBox) getComponent()).setModel(new DefaultComboBoxModel(
                Arrays.stream(names).map(IndexCheckListItem::new).toArray()));
    }

    @Override
    public Object getCellEditorValue() {
        return ((JComboBox) getComponent()).getSelectedIndex();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        ((JComboBox) getComponent()).setSelectedIndex((Integer) value);
        return getComponent();
    }
}
