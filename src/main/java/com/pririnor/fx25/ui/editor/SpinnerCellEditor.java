/*
 * Lets a JTable cell be edited with a JSpinner bounded by a minimum and maximum. Each text edit in
 * the spinner's field schedules a parse on the event thread; text that parses is pushed into the
 * spinner, and the spinner's change listener shows an error dialog when that value lies outside
 * the bounds. The table seeds the spinner with the cell's Integer and reads the result back
 * through getCellEditorValue.
 */
package com.pririnor.fx25.ui.editor;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

public class SpinnerCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JSpinner spinner;
    private int maxVal;
    private int minVal;

    /**
     * Uses 1 as the lower bound.
     */
    public SpinnerCellEditor(int maxval) {
        this(1, maxval);
    }

    public SpinnerCellEditor(int minval, int maxval) {
        super();
        // The model starts at 1, so SpinnerNumberModel requires minval <= 1 <= maxval or its
        // constructor throws.
        spinner = new JSpinner(new SpinnerNumberModel(1, minval, maxval, 1));
        this.maxVal = maxval;
        this.minVal = minval;
        spinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // Only a dialog is shown here; the listener does not change the value.
                if ((int) spinner.getValue() < minVal || (int) spinner.getValue() > maxVal) {
                    JOptionPane.showMessageDialog(null, String.format("Value should be between %d and %d.", minVal, maxVal),
                            "Sample Audio", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getDocument().addDocumentListener(new DocumentListener() {
            // Pushes the typed text into the spinner as soon as it parses, keeping the caret in place.
            private void checkValue() {
                // Deferred with invokeLater because a document listener may not modify the
                // document during its own notification, which spinner.setValue would do by
                // reformatting the text.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        String sValue = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getText();
                        // The caret is read before setValue reformats the text, then put back, at most
                        // at the end of the reformatted text.
                        int carretPos = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getCaretPosition();
                        try {
                            // Empty or partial text such as a lone minus sign fails to parse and
                            // is ignored, leaving the previous value in the spinner.
                            Integer value = Integer.parseInt(sValue);
                            spinner.setValue(value);
                            ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setCaretPosition(
                                    Math.min(carretPos, ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getText().length()));
                        } catch (NumberFormatException ex) {
                        }
                    }
                });
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                checkValue();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                checkValue();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                checkValue();
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        return spinner.getValue();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        // The cell value is cast to Integer, so this editor suits columns that hold Integer
        // values.
        spinner.setValue((Integer) value);
        return spinner;
    }
}
