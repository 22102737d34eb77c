/*
 * Adapts a list of PresetsCCVDataModel rows to a Swing table with one column per CCVsTableHeader
 * constant, in that enum's declaration order. Each method maps the column index to a constant and
 * switches on it to reach the row's getter or setter, and successful mutations fire table events
 * so views refresh. On a disabled row, only the enabled check box can be edited.
 */
package com.pririnor.fx25.ui.table;

import com.pririnor.fx25.model.PresetsCCVDataModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class CCVsTableModel extends AbstractTableModel
{
    /**
     * Table row index equals list index; rows are held by reference, so edits reach the caller's
     * objects.
     */
    private ArrayList<PresetsCCVDataModel> data = new ArrayList<>();

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return CCVsTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // A bad row or column index throws inside the try, and the cell shows null.
            switch(CCVsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    return data.get(rowIndex).getEnabled();
                case LABEL:
                    return data.get(rowIndex).getLabel();
                case CC:
                    return data.get(rowIndex).getCC();
                case MIDI:
                    return data.get(rowIndex).getMidi();
                case VALUE:
                    return data.get(rowIndex).getValue();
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
        // There is no catch here, so a column index past the header count throws.
        switch(CCVsTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return Boolean.class;
            case CC:
            case MIDI:
            case VALUE:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        // Also unguarded: an out-of-range column throws here rather than returning null.
        return CCVsTableHeader.values()[column].getText();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // LABEL and any unlisted constant fall to default and stay read-only. CC, MIDI and value
        // unlock only while the row's enabled flag is true.
        switch(CCVsTableHeader.values()[columnIndex])
        {
            case CC:
            case MIDI:
            case VALUE:
                return data.get(rowIndex).getEnabled();
            case ENABLED:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        try
        {
            // A value of the wrong type or a null label throws here. The exception is swallowed,
            // and the cell-updated event is skipped.
            switch(CCVsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    data.get(rowIndex).setEnabled((Boolean)aValue);
                    break;
                case CC:
                    data.get(rowIndex).setCC((Integer)aValue);
                    break;
                case LABEL:
                    data.get(rowIndex).setLabel(aValue.toString());
                    break;
                case MIDI:
                    data.get(rowIndex).setMidi((Integer)aValue);
                    break;
                case VALUE:
                    data.get(rowIndex).setValue((Integer)aValue);
                    break;
            }

            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(PresetsCCVDataModel row)
    {
        // add on an ArrayList returns true, so the inserted index is the new last one; for
        // example, from 2 rows the event is rowsInserted(2, 2).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public PresetsCCVDataModel getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, PresetsCCVDataModel set)
    {
        try
        {
            // When the replaced row was null, the new row is stored but false is returned and
            // nothing fires. An out-of-range index is caught and also returns false.
            PresetsCCVDataModel old = data.set(index, set);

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
