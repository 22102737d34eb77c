package com.pririnor.fx25.ui.editor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Table cell editor for a text of at most maxLength characters. An insert that would pass the
 * limit is rejected whole, as in the panels' name fields.
 */
public class StringCellEditor extends DefaultCellEditor {

    public StringCellEditor(final int maxLength) {
        super(new JTextField());
        ((JTextField) getComponent()).setDocument(new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if ((getLength() + str.length()) <= maxLength) {
                    super.insertString(offs, str, a);
                }
            }
        });
    }
}
