/*
 * Renders every IndexCheckListItem through one reused check box, resetting number, label, tick,
 * enabled state and colours on each call so nothing carries over from the previous row.
 */
package com.pririnor.fx25.ui.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Shows an IndexCheckListItem as a check box after its one-based number; disabled items are
 * greyed.
 */
public class IndexCheckListRenderer extends JCheckBox implements ListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        IndexCheckListItem item = (IndexCheckListItem) value;
        setText((index + 1) + ". " + item);
        setSelected(item.isSelected());
        setEnabled(item.isEnabled());
        // The list's own selection is ignored: every row keeps the list's background, so the tick
        // is the only mark shown.
        setBackground(list.getBackground());
        setForeground(item.isEnabled() ? list.getForeground() : UIManager.getColor("Label.disabledForeground"));
        return this;
    }
}
