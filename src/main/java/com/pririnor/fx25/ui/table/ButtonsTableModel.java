/*
 * Adapts a list of ButtonDataModel rows to a Swing table whose columns are the ButtonsTableHeader
 * constants in declaration order. Each table method turns the column index into a header constant
 * and switches on it to reach the matching row getter or setter. Each successful change to the
 * list or to a cell fires the matching table event, so attached views repaint. Editing is gated
 * per row: the Enabled column is always editable, most other columns need the row enabled, and the
 * second MIDI group also needs its own enabled flag.
 */
package com.pririnor.fx25.ui.table;

import com.pririnor.fx25.model.ButtonDataModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ButtonsTableModel extends AbstractTableModel
{
    /**
     * Row index in the table equals index in this list, and each entry is the caller's object held
     * by reference, so edits made here show through any other reference to the same row.
     */
    private ArrayList<ButtonDataModel> data = new ArrayList<>();

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return ButtonsTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // An out-of-range row or column index throws inside the try and yields null instead of
            // reaching the table.
            switch(ButtonsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    return data.get(rowIndex).getEnabled();
                case BUTTONTYPE:
                    return data.get(rowIndex).getButtonType();
                case LABEL:
                    return data.get(rowIndex).getLabel();
                case CC_1:
                    return data.get(rowIndex).getCC1();
                case CC_2:
                    return data.get(rowIndex).getCC2();
                case GROUP:
                    return data.get(rowIndex).getGroup();
                case MIDI_1:
                    return data.get(rowIndex).getMidi1();
                case MIDI_2:
                    return data.get(rowIndex).getMidi2();
                case MIDI_ENABLED:
                    return data.get(rowIndex).getMidi2Enabled();
                case NAME:
                    return data.get(rowIndex).getName();
                case VOFF:
                    return data.get(rowIndex).getVOff();
                case VON:
                    return data.get(rowIndex).getVOn();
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
        // Unlike getValueAt, this has no catch, so a column index past the header count throws.
        // The class returned picks JTable's default renderer and editor; for example, Boolean
        // columns show as check boxes.
        switch(ButtonsTableHeader.values()[columnIndex])
        {
            case ENABLED:
            case MIDI_ENABLED:
                return Boolean.class;
            case CC_1:
            case CC_2:
            case GROUP:
            case MIDI_1:
            case MIDI_2:
            case VOFF:
            case VON:
            case BUTTONTYPE:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        try {
            return ButtonsTableHeader.values()[column].getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // LABEL falls to default and is read-only. Example: a row with enabled true and midi2
        // enabled false can edit CC#1 and its channel, but not CC#2, its channel or the on and off
        // values.
        switch(ButtonsTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return true;
            case BUTTONTYPE:
            case CC_1:
            case GROUP:
            case MIDI_1:
            case NAME:
            case MIDI_ENABLED:
                return data.get(rowIndex).getEnabled();
            case CC_2:
            case MIDI_2:
            case VOFF:
            case VON:
                return data.get(rowIndex).getEnabled() && data.get(rowIndex).getMidi2Enabled();
            default:
                return false;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        try
        {
            // A value of the wrong type fails its cast, and a null label or name fails on
            // toString. Either exception is swallowed before fireTableCellUpdated, so no update
            // event fires and the row keeps its old value.
            switch(ButtonsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    data.get(rowIndex).setEnabled((Boolean)aValue);
                    break;
                case BUTTONTYPE:
                    data.get(rowIndex).setButtonType((Integer)aValue);
                    break;
                case CC_1:
                    data.get(rowIndex).setCC1((Integer)aValue);
                    break;
                case CC_2:
                    data.get(rowIndex).setCC2((Integer)aValue);
                    break;
                case GROUP:
                    data.get(rowIndex).setGroup((Integer)aValue);
                    break;
                case LABEL:
                    data.get(rowIndex).setLabel(aValue.toString());
                    break;
                case MIDI_1:
                    data.get(rowIndex).setMidi1((Integer)aValue);
                    break;
                case MIDI_2:
                    data.get(rowIndex).setMidi2((Integer)aValue);
                    break;
                case MIDI_ENABLED:
                    data.get(rowIndex).setMidi2Enabled((Boolean)aValue);
                    break;
                case NAME:
                    data.get(rowIndex).setName(aValue.toString());
                    break;
                case VOFF:
                    data.get(rowIndex).setVOff((Integer)aValue);
                    break;
                case VON:
                    data.get(rowIndex).setVOn((Integer)aValue);
                    break;
            }
            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(ButtonDataModel row)
    {
        // ArrayList.add returns true, so the new row always sits at size-1; for example, adding to
        // 3 rows fires rowsInserted(3, 3).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public ButtonDataModel getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, ButtonDataModel set)
    {
        try
        {
            // set hands back the row it replaced. If that was null, the new row is still stored
            // but the method returns false and fires no update. An out-of-range index throws into
            // the catch and leaves the list unchanged.
            ButtonDataModel old = data.set(index, set);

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
        // Captured before the loop because the size drops to zero. With no rows it is -1, and no
        // delete event fires.
        int lastRow = data.size()-1;

        // Each pass removes index 0 and shifts the rest down. For 3 rows, the single event
        // afterwards is rowsDeleted(0, 2).
        while(data.size() >0 )
        {
            data.remove(0);
        }

        if(lastRow >= 0)
            fireTableRowsDeleted(0, lastRow);
    }
}
