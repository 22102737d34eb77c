/*
 * Draws a button-type cell with the locked or editable look of its parent renderer, then replaces
 * the shown number with its name from TYPE_NAMES.
 */
package com.pririnor.fx25.ui.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Shows the button type by name.
 */
public class ButtonsTypeCellRenderer extends ButtonsDefaultCellRenderer {

    // Indexed by type: BUTTON_TYPE_LATCH, BUTTON_TYPE_MOMENTARY
    public static final String[] TYPE_NAMES = {"Latch", "Momentary"};

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        JLabel component = (JLabel) super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        try {
            // A null, non-Integer or out-of-range value throws here and the catch keeps the
            // parent's text, so 1 shows Momentary but 5 shows 5.
            component.setText(TYPE_NAMES[(int) value]);
        } catch (Exception e) {
        }
        return component;
    }
}
