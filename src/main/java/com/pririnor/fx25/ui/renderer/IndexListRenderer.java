package com.pririnor.fx25.ui.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultListCellRenderer;

/**
 * Shows each list entry after its one-based number, e.g. "3. Rock", so an empty name still shows.
 */
public class IndexListRenderer extends SubstanceDefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index,
                isSelected, cellHasFocus);
        component.setText((index + 1) + ". " + value);
        return component;
    }
}
