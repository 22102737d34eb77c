package com.pririnor.fx25.ui.editor;

import com.pririnor.fx25.ui.renderer.ButtonsTypeCellRenderer;

/**
 * Chooses the button type by name; the index of a name is its type, BUTTON_TYPE_LATCH or
 * BUTTON_TYPE_MOMENTARY.
 */
public class ButtonsTypeCellEditor extends BanksCellEditor {

    public ButtonsTypeCellEditor() {
        super(ButtonsTypeCellRenderer.TYPE_NAMES);
    }
}
