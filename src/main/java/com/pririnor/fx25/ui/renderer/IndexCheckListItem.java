/*
 * Mutable list entry: a fixed label, plus a check state that starts cleared and an enabled flag
 * that starts set. toString returns the bare label, which is what list renderers and combo boxes
 * display.
 */
package com.pririnor.fx25.ui.renderer;

/**
 * List entry with a check mark, shown by IndexCheckListRenderer.
 */
public class IndexCheckListItem {

    private final String text;
    private boolean selected = false;
    private boolean enabled = true;

    public IndexCheckListItem(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void invertSelection() {
        selected = !selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return text;
    }
}
