/*
 * Shows a list of Integer bank values in a two-column Swing table. Column order follows
 * SetsTableHeader's declaration order, and each method maps the column index to a constant and
 * switches on it. The BANK column is stored and editable, while the label column is computed from
 * the row index and a starting number and is never stored. Row changes fire table events so views
 * refresh.
 */
package com.pririnor.fx25.ui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SetsTableModel extends AbstractTableModel
{
    private List<Integer> data = new ArrayList<>();
    /**
     * The constructor always overwrites this, so the initial 1 is never read.
     */
    private int startNo = 1;

    public SetsTableModel(int startNo)
    {
        this.startNo = startNo;
    }

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return SetsTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            switch(SetsTableHeader.values()[columnIndex])
            {
                case BANK:
                    return data.get(rowIndex);
                case LABEL:
                    // The label is computed, not stored; with startNo 1, row 0 shows "1." and row
                    // 2 shows "3.".
                    return (startNo + rowIndex) + ".";
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        // No catch: a column index past the header count throws.
        switch(SetsTableHeader.values()[columnIndex])
        {
            case BANK:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        try {
            return SetsTableHeader.values()[column].getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        switch(SetsTableHeader.values()[columnIndex])
        {
            case BANK:
                return true;
            case LABEL:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        try
        {
            // Only BANK is written. For any other column nothing changes, but the cell-updated
            // event below still fires.
            switch(SetsTableHeader.values()[columnIndex])
            {
                case BANK:
                    // A non-Integer value throws ClassCastException, which is swallowed, and no
                    // event fires. A null value casts cleanly and is stored, after which setRow on
                    // that index returns false.
                    data.set(rowIndex, (Integer)aValue);
                    break;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(Integer row)
    {
        // add returns true, so the new value is at size-1; for example, from 3 rows the event is
        // rowsInserted(3, 3).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public Integer getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, Integer set)
    {
        try
        {
            // When the replaced value was null, the new one is stored but false is returned and
            // nothing fires. An out-of-range index is caught and returns false.
            Integer old = data.set(index, set);

            boolean ans = old != null;

            if(ans)
            {
                fireTableRowsUpdated(index, index);
            }

            return ans;
        } catch (Exception e) {
            return false;
        }
    }
}
