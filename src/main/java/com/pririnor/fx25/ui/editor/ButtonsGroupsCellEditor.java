/*
 * Table cell editor whose combo box lists the Integer group numbers from MIN_GROUPS to MAX_GROUPS,
 * both ends included; the chosen Integer becomes the cell value.
 */
package com.pririnor.fx25.ui.editor;

import com.pririnor.fx25.model.FX25Const;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Chooses a button group from MIN_GROUPS to MAX_GROUPS.
 */
public class ButtonsGroupsCellEditor extends DefaultCellEditor {

    public ButtonsGroupsCellEditor() {
        super(new JComboBox());
        for (int group = FX25Const.MIN_GROUPS; group <= FX25Const.MAX_GROUPS; group++) {
            ((JComboBox) getComponent()).addItem(group);
        }
    }
}
