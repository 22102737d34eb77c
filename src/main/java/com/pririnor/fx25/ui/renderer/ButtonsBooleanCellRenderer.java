package com.pririnor.fx25.ui.renderer;

import java.awt.Component;

import javax.swing.JTable;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

/**
 * Check box drawn enabled only while the table model lets the user edit the cell.
 */
public class ButtonsBooleanCellRenderer extends SubstanceDefaultTableCellRenderer.BooleanRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        component.setEnabled(table.isEnabled() && table.isCellEditable(row, column));
        return component;
    }
}
