package com.pririnor.fx25.ui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultTableCellRenderer;

/**
 * Draws a cell enabled only while the table model lets the user edit it, so the settings of a
 * disabled row look locked.
 */
public class ButtonsDefaultCellRenderer extends SubstanceDefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected,
            boolean hasFocus,
            int row, int column) {
        Component component = super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        // Substance colours the text by the table's state alone, so a locked cell gets the
        // disabled colour here.
        if (!table.isCellEditable(row, column)) {
            component.setEnabled(false);
            component.setForeground(UIManager.getColor("Label.disabledForeground"));
        }
        return component;
    }
}
