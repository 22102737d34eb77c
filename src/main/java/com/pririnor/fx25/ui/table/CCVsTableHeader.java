package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link CCVsTableModel}, in column order.
 */
public enum CCVsTableHeader
{
    LABEL(""),
    ENABLED("Enabled"),
    MIDI("MIDI Ch"),
    CC("CC#"),
    VALUE("Value");

    private final String text;

    CCVsTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
