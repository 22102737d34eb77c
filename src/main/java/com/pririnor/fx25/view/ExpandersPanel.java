/*
 * Shows two tables of expander button settings, each under a checkbox that turns its table on or
 * off and reports that choice to ExpandersPanelController. Rows flow from the controller's
 * getExpanderButtonsData1/2 lists into each table's ButtonsTableModel, and checkbox changes flow
 * back through setExpander1/2. The controller is built in a field initializer, so it exists before
 * the constructor body runs. The widgets are then created at once, while column setup, row loading
 * and checkbox states are queued on the Swing event thread. reloadView repeats the row and
 * checkbox loading, and stopTableEditors commits pending cell edits.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.ui.editor.ButtonsGroupsCellEditor;
import com.pririnor.fx25.ui.editor.ButtonsTypeCellEditor;
import com.pririnor.fx25.ui.editor.SpinnerCellEditor;
import com.pririnor.fx25.ui.editor.StringCellEditor;
import com.pririnor.fx25.ui.renderer.ButtonsBooleanCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsDefaultCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsGroupCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsTypeCellRenderer;
import com.pririnor.fx25.ui.table.ButtonsTableHeader;
import com.pririnor.fx25.ui.table.ButtonsTableModel;
import com.pririnor.fx25.view.controller.ExpandersPanelController;
import com.pririnor.fx25.view.controller.ExpandersPanelInterface;

import java.awt.FontMetrics;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * GUI for Expanders
 *
 */
public class ExpandersPanel extends javax.swing.JPanel implements ExpandersPanelInterface {

    /** Controller */
    @SuppressWarnings("LeakingThisInConstructor")
    private ExpandersPanelController controller = new ExpandersPanelController(this);

    /** Creates new form ExpandersPanel */
    public ExpandersPanel() {
        // initComponents must come first because the other two methods touch the tables and
        // checkboxes it creates. Those two only queue work through invokeLater, so when the
        // constructor returns the tables may still be empty and unsized.
        initComponents();
        initTables();
        initOthers();
    }

    /**
     * Init table
     */
    private void initTables() {
        
        // Posted to the event thread, so it runs after the current event. The constructor posts
        // three runnables, and they run in the order queued: the expander 1 table, the expander 2
        // table, then the checkboxes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Expander #1

                // data
                for (ButtonDataModel data : controller.getExpanderButtonsData1()) {
                    ((ButtonsTableModel)jtblExpander1.getModel()).addRow(data);
                }

                // Size & renderers
                FontMetrics fm = jtblExpander1.getFontMetrics(jtblExpander1.getTableHeader().getFont());

                // Columns are found by using the ButtonsTableHeader ordinal as a column model
                // index, which only matches because column reordering is disabled in
                // initComponents. The label column is capped at a fixed 50 pixels.
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.LABEL.ordinal()).setMaxWidth(50);
                // Each capped column is at most as wide as its header text, measured in the header
                // font, plus 25 pixels of padding. For example, a header that measures 40 pixels
                // gives a maximum width of 65. Only maximum widths are set, so columns can still
                // shrink below them.
                int wdt = (fm.stringWidth(ButtonsTableHeader.ENABLED.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.ENABLED.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_1.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.CC_1.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_ENABLED.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_2.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.CC_2.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.VOFF.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.VON.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.BUTTONTYPE.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.GROUP.getText()) + 25);
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setMaxWidth(wdt);

                // The type and group columns each get both a custom editor and a renderer. The
                // MIDI enabled column gets only a renderer and keeps the table's default editor
                // for its class.
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellEditor(new ButtonsTypeCellEditor());
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellRenderer(new ButtonsTypeCellRenderer());
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellEditor(new ButtonsGroupsCellEditor());
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellRenderer(new ButtonsGroupCellRenderer());
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setCellRenderer(new ButtonsBooleanCellRenderer());
                // Numeric columns are edited through spinners bounded by FX25Const limits: the
                // MIDI channel range for both MIDI columns, the CC range for both CC columns, and
                // the on/off value range for VOFF and VON.
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
                // The name column's editor is given FX25Const.MAX_BUTTONS_STRING_LEN as its length
                // limit.
                jtblExpander1.getColumnModel().getColumn(ButtonsTableHeader.NAME.ordinal()).setCellEditor(new StringCellEditor(FX25Const.MAX_BUTTONS_STRING_LEN));

                // Default renderers apply by column class. They cover only columns whose model
                // reports String or Integer and that have no column-specific renderer set above.
                jtblExpander1.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                jtblExpander1.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());
                // Taken after the rows are added, so the viewport's preferred size matches the
                // full height of all loaded rows. The layout holds each scroll pane at its
                // preferred height, so this value sets how tall the table area is. Rows later
                // loaded by reloadView do not change this stored size.
                jtblExpander1.setPreferredScrollableViewportSize(jtblExpander1.getPreferredSize());
                
                // Stretches the table to the viewport height, so the area below the last row shows
                // table background rather than scroll pane background.
                jtblExpander1.setFillsViewportHeight(true);
                // Selecting row 0 throws IllegalArgumentException when the table has no rows. The
                // exception is swallowed, so an empty expander list leaves nothing selected.
                try {
                    jtblExpander1.setRowSelectionInterval(0, 0);
                } catch (Exception ex) {}
            }
        });
        
        // Same setup as the first expander, applied to the second table and the controller's
        // second data list. The two blocks are identical apart from the table and the data source.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Expander #2

                // data
                for (ButtonDataModel data : controller.getExpanderButtonsData2()) {
                    ((ButtonsTableModel)jtblExpander2.getModel()).addRow(data);
                }

                // Size & renderers
                FontMetrics fm = jtblExpander2.getFontMetrics(jtblExpander2.getTableHeader().getFont());

                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.LABEL.ordinal()).setMaxWidth(50);
                int wdt = (fm.stringWidth(ButtonsTableHeader.ENABLED.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.ENABLED.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_1.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.CC_1.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_ENABLED.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.MIDI_2.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.CC_2.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.VOFF.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.VON.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.BUTTONTYPE.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setMaxWidth(wdt);
                wdt = (fm.stringWidth(ButtonsTableHeader.GROUP.getText()) + 25);
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setMaxWidth(wdt);

                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellEditor(new ButtonsTypeCellEditor());
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellRenderer(new ButtonsTypeCellRenderer());
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellEditor(new ButtonsGroupsCellEditor());
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellRenderer(new ButtonsGroupCellRenderer());
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setCellRenderer(new ButtonsBooleanCellRenderer());
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
                jtblExpander2.getColumnModel().getColumn(ButtonsTableHeader.NAME.ordinal()).setCellEditor(new StringCellEditor(FX25Const.MAX_BUTTONS_STRING_LEN));

                jtblExpander2.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                jtblExpander2.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());
                jtblExpander2.setPreferredScrollableViewportSize(jtblExpander2.getPreferredSize());
                
                jtblExpander2.setFillsViewportHeight(true);
                try {
                    jtblExpander2.setRowSelectionInterval(0, 0);
                } catch (Exception ex) {}
            }
        });
    }

    /**
     * Init other components
     */
    private void initOthers() {

        // Queued after both table runnables. Both checkboxes start unselected and both tables
        // disabled. setSelected fires an item event only when the state actually changes. So a
        // true value from the controller runs the listener, which enables the table and passes the
        // value back to setExpander1/2. A false value leaves the table disabled and makes no call
        // back.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // checkboxes
                jchbExpander1.setSelected(controller.isExpander1());
                jchbExpander2.setSelected(controller.isExpander2());
            }
        });
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jscpExp1 = new javax.swing.JScrollPane();
        jtblExpander1 = new javax.swing.JTable();
        jchbExpander1 = new javax.swing.JCheckBox();
        jscpExp2 = new javax.swing.JScrollPane();
        jtblExpander2 = new javax.swing.JTable();
        jchbExpander2 = new javax.swing.JCheckBox();

        // Empty border of 10 pixels top and bottom and 5 pixels left and right around the whole
        // panel.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 5, 10, 5));

        jtblExpander1.setModel(new ButtonsTableModel());
        // Width changes from resizing are applied to the last column only.
        jtblExpander1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        // Tables start disabled and become editable only when their checkbox is selected, through
        // the item listener below.
        jtblExpander1.setEnabled(false);
        jtblExpander1.setRowHeight(20);
        jtblExpander1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblExpander1.setShowHorizontalLines(false);
        // Column reordering is turned off so view column indices stay equal to ButtonsTableHeader
        // ordinals, which initTables uses to find each column.
        jtblExpander1.getTableHeader().setReorderingAllowed(false);
        jscpExp1.setViewportView(jtblExpander1);

        jchbExpander1.setText("Expander #1");
        // The listener fires on user clicks and also on setSelected calls from initOthers and
        // reloadView, as long as the state changes.
        jchbExpander1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jchbExpander1ItemStateChanged(evt);
            }
        });

        jtblExpander2.setModel(new ButtonsTableModel());
        jtblExpander2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblExpander2.setEnabled(false);
        jtblExpander2.setRowHeight(20);
        jtblExpander2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblExpander2.setShowHorizontalLines(false);
        jtblExpander2.getTableHeader().setReorderingAllowed(false);
        jscpExp2.setViewportView(jtblExpander2);

        jchbExpander2.setText("Expander #2");
        jchbExpander2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jchbExpander2ItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        // Horizontally, all four components share one left-aligned column. Each scroll pane
        // prefers 830 pixels and may grow to Short.MAX_VALUE, so the tables take the panel's full
        // width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jchbExpander1)
            .addComponent(jscpExp1, javax.swing.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
            .addComponent(jchbExpander2)
            .addComponent(jscpExp2, javax.swing.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
        );
        // Vertically, the components stack as: first checkbox, related gap, first table, fixed 18
        // pixel gap, second checkbox, related gap, second table. The scroll panes are held at
        // their preferred height rather than stretched.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jchbExpander1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jscpExp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jchbExpander2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jscpExp2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * State change for checkbox1
     * @param evt 
     */
    private void jchbExpander1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jchbExpander1ItemStateChanged
        // Reads the checkbox's current state rather than the event, so the result is the same
        // whether the change came from a click or from setSelected.
        boolean isSelected = jchbExpander1.isSelected();
        // Enabling the table is what allows editing. The controller is told in the same handler,
        // so the table state and the controller's flag change together.
        jtblExpander1.setEnabled(isSelected);
        controller.setExpander1(isSelected);
    }//GEN-LAST:event_jchbExpander1ItemStateChanged

    /**
     * State change for checkbox2
     * @param evt 
     */
    private void jchbExpander2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jchbExpander2ItemStateChanged
        // Mirrors the first expander's handler for the second checkbox and table.
        boolean isSelected = jchbExpander2.isSelected();
        jtblExpander2.setEnabled(isSelected);
        controller.setExpander2(isSelected);
    }//GEN-LAST:event_jchbExpander2ItemStateChanged

    /**
     * Show an error message
     * @param message
     */
    @Override
    public void showError(String message) {
        // A null parent makes the dialog use the default frame rather than this panel's window.
        // The call blocks until the user closes the dialog.
        JOptionPane.showMessageDialog(null, message, "Acme Audio", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Stop active cell editors
     */
    public void stopTableEditors() {

        // Runs directly rather than through invokeLater, so any edit in progress on either table
        // is ended before this method returns.
        TableCellEditor cellEditor = null;

        cellEditor = jtblExpander1.getCellEditor();
        if (cellEditor != null) {
            // stopCellEditing asks the editor to push its current value into the table model and
            // end the edit.
            cellEditor.stopCellEditing();
        }
        
        cellEditor = jtblExpander2.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
    }

    /**
     * Reload all fields and lists
     */
    public void reloadView() {

        // Each table is cleared and refilled from the controller's current lists in its own
        // runnable on the event thread. Column widths, editors and renderers set in initTables are
        // not reapplied here.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // expander #1

                // reload tables
                ((ButtonsTableModel)jtblExpander1.getModel()).removeAllRows();
                // Rows come from the controller at the time the runnable runs, not at the time
                // reloadView was called.
                for (ButtonDataModel data : controller.getExpanderButtonsData1()) {
                    ((ButtonsTableModel)jtblExpander1.getModel()).addRow(data);
                }

                // Reselects the first row. With an empty list, the thrown IllegalArgumentException
                // is swallowed as in initTables.
                try {
                    jtblExpander1.setRowSelectionInterval(0, 0);
                } catch (Exception ex) {}
            }
        });

        // Same reload for the second table and the controller's second data list.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // expander #2

                // reload tables
                ((ButtonsTableModel)jtblExpander2.getModel()).removeAllRows();
                for (ButtonDataModel data : controller.getExpanderButtonsData2()) {
                    ((ButtonsTableModel)jtblExpander2.getModel()).addRow(data);
                }

                try {
                    jtblExpander2.setRowSelectionInterval(0, 0);
                } catch (Exception ex) {}
            }
        });

        // Queued after both table reloads. As in initOthers, a state change from setSelected fires
        // the item listener, which sets the table's enabled state and calls setExpander1/2 with
        // the value just read from the controller. An unchanged state fires nothing.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // checkboxes
                jchbExpander1.setSelected(controller.isExpander1());
                jchbExpander2.setSelected(controller.isExpander2());
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox jchbExpander1;
    private javax.swing.JCheckBox jchbExpander2;
    private javax.swing.JScrollPane jscpExp1;
    private javax.swing.JScrollPane jscpExp2;
    /**
     * Both tables hold the ButtonsTableModel set in initComponents. The casts in initTables and
     * reloadView depend on that model never being replaced.
     */
    private javax.swing.JTable jtblExpander1;
    private javax.swing.JTable jtblExpander2;
    // End of variables declaration//GEN-END:variables

}
