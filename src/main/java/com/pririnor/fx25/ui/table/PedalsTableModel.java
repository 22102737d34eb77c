/*
 * Adapts a list of PresetsPedalDataModel rows to a Swing table with one column per
 * PedalsTableHeader constant, in that enum's declaration order. Each method maps the column index
 * to a constant and switches on it to reach the row's enabled flag, label, CC or MIDI channel.
 * Successful changes fire table events so views refresh, and the CC and MIDI cells are locked
 * while a row is disabled.
 */
package com.pririnor.fx25.ui.table;

import com.pririnor.fx25.model.PresetsPedalDataModel;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class PedalsTableModel extends AbstractTableModel
{
    /**
     * Table row index equals list index; rows are held by reference.
     */
    private ArrayList<PresetsPedalDataModel> data = new ArrayList<>();

    @Override
    public int getRowCount()
    {
        return data.size();
    }

    @Override
    public int getColumnCount()
    {
        return PedalsTableHeader.values().length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        try
        {
            // An out-of-range row or column throws inside the try, so the cell shows null.
            switch(PedalsTableHeader.values()[columnIndex])
            {
                case ENABLED:
                    return data.get(rowIndex).getEnabled();
                case LABEL:
                    return data.get(rowIndex).getLabel();
                case CC:
                    return data.get(rowIndex).getCC();
                case MIDI:
                    return data.get(rowIndex).getMidi();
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
        switch(PedalsTableHeader.values()[columnIndex])
        {
            case ENABLED:
                return Boolean.class;
            case CC:
            case MIDI:
                return Integer.class;
            default:
                return String.class;
        }
    }

    @Override
    public String getColumnName(int column)
    {
        // Unguarded, so an out-of-range column throws.
        return PedalsTableHeader.values()[column].getText();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // LABEL and any other constant fall to default and are read-only; ENABLED is always
        // editable so a disabled row can be re-enabled.
        switch(PedalsTableHeader.values()[columnIndex])
        {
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
            // A wrong value type or a null label throws here. The exception is swallowed and the
            // cell-updated event is skipped.
            switch(PedalsTableHeader.values()[columnIndex])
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
            }

            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public boolean addRow(PresetsPedalDataModel row)
    {
        // add always returns true on an ArrayList, so the new row is at size-1; for example, from
        // 0 rows it is rowsInserted(0, 0).
        boolean ans = data.add(row);

        if(ans)
        {
            fireTableRowsInserted(data.size()-1, data.size()-1);
        }

        return ans;
    }

    public PresetsPedalDataModel getRow(int index)
    {
        try
        {
            return data.get(index);
        }catch (Exception e)
        {
            return null;
        }
    }

    public boolean setRow(int index, PresetsPedalDataModel set)
    {
        try
        {
            // When the previous row was null, the new row is stored but false is returned and no
            // update fires. An out-of-range index is caught and returns false.
            PresetsPedalDataModel old = data.set(index, set);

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
