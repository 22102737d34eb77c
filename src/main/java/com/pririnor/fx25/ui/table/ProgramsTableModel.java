/*
 * Adapts a list of PresetsProgramDataModel rows to a Swing table with one column per
 * ProgramsTableHeader constant, in declaration order. Each method maps the column index to a
 * constant and switches on it to reach the row's enabled flag, MIDI channel, name or the value
 * behind the PC column. Successful changes fire table events, and the PC and name cells unlock
 * only while the row is enabled.
 */
package com.pririnor.fx25.ui.table;

import com.pririnor.fx25.model.PresetsProgramDataModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ProgramsTableModel extends AbstractTableModel
{
    /**
     * Row index in the table is the list index; rows are held by reference.
     */
    private ArrayList<PresetsProgramDataModel> data = new ArrayList<>();

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return ProgramsTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // A bad row or column index is caught, and the cell shows null.
            switch(ProgramsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    return data.get(rowIndex).getEnabled();
                case MIDI:
                    return data.get(rowIndex).getMidi();
                case NAME:
                    return data.get(rowIndex).getName();
                case PC:
                    // The PC column reads and writes the row's channel property, not the MIDI one.
                    return data.get(rowIndex).getChannel();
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
        switch(ProgramsTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return Boolean.class;
            case MIDI:
            case PC:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        try {
            return ProgramsTableHeader.values()[column].getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // MIDI falls to default, so it is read-only in the table, although setValueAt still writes
        // it when called directly.
        switch(ProgramsTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return true;
            case PC:
            case NAME:
                return data.get(rowIndex).getEnabled();
            default:
                return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        try
        {
            // A value of the wrong type or a null name throws here. The exception is swallowed and
            // no cell-updated event fires.
            switch(ProgramsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    data.get(rowIndex).setEnabled((Boolean)aValue);
                    break;
                case MIDI:
                    data.get(rowIndex).setMidi((Integer)aValue);
                    break;
                case NAME:
                    data.get(rowIndex).setName(aValue.toString());
                    break;
                case PC:
                    data.get(rowIndex).setChannel((Integer)aValue);
                    break;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(PresetsProgramDataModel row)
    {
        // ArrayList.add returns true, so the event covers the new last row; for example, from 7
        // rows it is rowsInserted(7, 7).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public PresetsProgramDataModel getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, PresetsProgramDataModel set)
    {
        try
        {
            // Returns false and fires nothing when the replaced row was null, though the new row
            // is stored. An out-of-range index is caught and returns false.
            PresetsProgramDataModel old = data.set(index, set);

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
