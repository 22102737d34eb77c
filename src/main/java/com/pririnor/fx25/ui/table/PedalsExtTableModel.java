/*
 * Adapts a list of ButtonsPedalDataModel rows to a Swing table with one column per
 * PedalsExtTableHeader constant, in declaration order. Every method resolves the column index to a
 * constant and switches on it to read or write the row's enabled flag, label, CC, MIDI channel or
 * pot type. Mutations fire the matching table events, and removeAllRows clears the list in one
 * step with a single delete event.
 */
package com.pririnor.fx25.ui.table;

import com.pririnor.fx25.model.ButtonsPedalDataModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class PedalsExtTableModel extends AbstractTableModel
{
    /**
     * List index is the table row index; rows are stored by reference, so setValueAt changes the
     * caller's objects.
     */
    private ArrayList<ButtonsPedalDataModel> data = new ArrayList<>();

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return PedalsExtTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // Bad row or column indexes throw into the catch, and the cell reads as null.
            switch(PedalsExtTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    return data.get(rowIndex).getEnabled();
                case LABEL:
                    return data.get(rowIndex).getLabel();
                case CC:
                    return data.get(rowIndex).getCC();
                case MIDI:
                    return data.get(rowIndex).getMidi();
                case POT_TYPE:
                    return data.get(rowIndex).getPotType();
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
        // No catch: a column index past the header count throws. Integer columns get JTable's
        // number editor, and ENABLED gets a check box.
        switch(PedalsExtTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return Boolean.class;
            case CC:
            case MIDI:
            case POT_TYPE:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        // Unguarded, so an out-of-range column throws instead of returning null.
        return PedalsExtTableHeader.values()[column].getText();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Pot type, CC and MIDI are editable only while the row is enabled; LABEL and any other
        // constant are never editable.
        switch(PedalsExtTableHeader.values()[columnIndex])
        {
            case POT_TYPE:
            case CC:
            case MIDI:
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
            // Wrong value types or a null label throw here. The exception is swallowed and no
            // cell-updated event fires.
            switch(PedalsExtTableHeader.values()[columnIndex])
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
                case POT_TYPE:
                    data.get(rowIndex).setPotType((Integer)aValue);
                    break;
            }

            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(ButtonsPedalDataModel row)
    {
        // ArrayList.add returns true, so the event names the new last row; for example, from 5
        // rows it is rowsInserted(5, 5).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public ButtonsPedalDataModel getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, ButtonsPedalDataModel set)
    {
        try
        {
            // Returns false and fires nothing when the slot held null, even though the new row is
            // stored. An out-of-range index is caught and returns false with the list unchanged.
            ButtonsPedalDataModel old = data.set(index, set);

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

    public void removeAllRows()
    {
        // Read before the loop empties the list. With no rows it is -1, and no delete event fires.
        int lastRow = data.size()-1;

        // Removes from the front until empty; for 4 rows, the event afterwards is rowsDeleted(0,
        // 3).
        while(data.size() >0 )
        {
            data.remove(0);
        }

        if(lastRow >= 0)
            fireTableRowsDeleted(0, lastRow);
    }
}
