package com.pririnor.fx25.ui.table;

/**
 * Column headers of the {@link SetsTableModel}, in column order.
 */
public enum SetsTableHeader
{
    LABEL("No."),
    BANK("Bank");

    private final String text;

    SetsTableHeader(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
