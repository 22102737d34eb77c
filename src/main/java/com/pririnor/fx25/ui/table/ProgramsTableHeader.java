package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link ProgramsTableModel}, in column order.
 */
public enum ProgramsTableHeader
{
    MIDI("MIDI Ch"),
    ENABLED("Enabled"),
    PC("PC#"),
    NAME("Name");

    private final String text;

    ProgramsTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
