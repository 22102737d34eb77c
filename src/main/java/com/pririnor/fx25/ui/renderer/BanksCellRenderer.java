/*
 * Renders an integer cell value as the bank name at that index, using a name list that can be
 * replaced at any time through either setBanksNames overload.
 */
package com.pririnor.fx25.ui.renderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

public class BanksCellRenderer extends SubstanceDefaultTableCellRenderer {

    private List<String> banksNames = null;

    public BanksCellRenderer() {
        super();
        banksNames = new ArrayList<>();
    }

    public BanksCellRenderer(String[] names) {
        this();
        this.banksNames.addAll(Arrays.asList(names));
    }

    public synchronized void setBanksNames(String[] names) {
        // The list is cleared and refilled in place rather than replaced by a new object.
        this.banksNames.clear();
        this.banksNames.addAll(Arrays.asList(names));
    }

    public synchronized void setBanksNames(List<String> names) {
        this.banksNames.clear();
        this.banksNames.addAll(names);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        JLabel component = (JLabel) super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        try {
            // Example: with names A and B, value 1 shows B; a value of 5, null or a non-integer
            // throws, which is caught, so the text already set by the superclass stays.
            component.setText(banksNames.get((int) value));
        } catch (Exception e) {
        }
        return component;
    }
}
