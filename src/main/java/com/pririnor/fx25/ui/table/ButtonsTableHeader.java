/*
 * Lists the twelve columns of the buttons table in display order with their captions. Each caption
 * is stored on the shared enum constant, so a call to setText changes it everywhere it is read.
 */
package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link ButtonsTableModel}.
 */
public enum ButtonsTableHeader
{
    LABEL(""),
    ENABLED("Enabled"),
    MIDI_1("MIDI Ch"),
    CC_1("CC#1"),
    MIDI_ENABLED("Enabled"),
    MIDI_2("MIDI Ch"),
    CC_2("CC#2"),
    VON("Value on"),
    VOFF("Value off"),
    BUTTONTYPE("Button type"),
    GROUP("Group"),
    NAME("Name");

    private String text;

    ButtonsTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
