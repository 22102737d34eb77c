package com.pririnor.fx25.ui.renderer;

/**
 * Shows the pedal pot type number.
 */
public class PedalsPotTypeCellRenderer extends ButtonsDefaultCellRenderer {
}
