package com.pririnor.fx25.ui.editor;

import com.pririnor.fx25.model.FX25Types;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Chooses a pedal pot type, one of the values ButtonsPedalDataModel.setPotType accepts.
 */
public class PedalsPotTypeCellEditor extends DefaultCellEditor {

    public PedalsPotTypeCellEditor() {
        super(new JComboBox());
        for (FX25Types type : FX25Types.values()) {
            ((JComboBox) getComponent()).addItem(type.ordinal());
        }
    }
}
