package com.pririnor.fx25.ui.renderer;

/**
 * Shows the button group number.
 */
public class ButtonsGroupCellRenderer extends ButtonsDefaultCellRenderer {
}
