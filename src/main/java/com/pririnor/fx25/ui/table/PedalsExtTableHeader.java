package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link PedalsExtTableModel}, in column order.
 */
public enum PedalsExtTableHeader
{
    LABEL(""),
    ENABLED("Enabled"),
    MIDI("MIDI Ch"),
    CC("CC#"),
    POT_TYPE("Pot type");

    private final String text;

    PedalsExtTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
