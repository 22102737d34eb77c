package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link PedalsTableModel}, in column order.
 */
public enum PedalsTableHeader
{
    LABEL(""),
    ENABLED("Enabled"),
    MIDI("MIDI Ch"),
    CC("CC#");

    private final String text;

    PedalsTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
