/*
 * Shows one set list as an editable name field above four side-by-side tables, each covering a
 * range of set indices supplied by the controller, and passes user edits back to that controller.
 * The controller is built with this panel before the constructor body runs. The constructor then
 * builds the widgets, the shared bank renderer and editor, and the name listener, and finally
 * queues the four table setups on the event thread. Later refresh calls from the controller write
 * into these same widgets, and each table edit is mapped back to a global set index through that
 * table's start index.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.ui.editor.BanksCellEditor;
import com.pririnor.fx25.ui.renderer.BanksCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsDefaultCellRenderer;
import com.pririnor.fx25.ui.table.SetsTableHeader;
import com.pririnor.fx25.ui.table.SetsTableModel;
import com.pririnor.fx25.view.controller.SetPanelController;
import com.pririnor.fx25.view.controller.SetPanelInterface;

import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SetPanel extends JPanel implements SetPanelInterface{
    /**
     * Built during field initialization, so it already exists when initComponents and
     * createRenderers ask it for indices and bank names.
     */
    private SetPanelController controller = new SetPanelController(this);
    /**
     * One renderer and one editor instance serve the BANK column of all four tables, so a single
     * refreshBanksNames call updates every table.
     */
    private BanksCellRenderer banksCellRenderer = null;
    private BanksCellEditor banksCellEditor = null;
    private JLabel jlblName;
    private JPanel jpnlSets;
    private JScrollPane jscpSets1;
    private JScrollPane jscpSets2;
    private JScrollPane jscpSets3;
    private JScrollPane jscpSets4;
    private JTable jtblSets1;
    private JTable jtblSets2;
    private JTable jtblSets3;
    private JTable jtblSets4;
    private JTextField jtxfName;
    
    /**
     * Order matters. The widgets must exist before the renderers. The name listener must be
     * attached after initComponents installs the length-limited document, because a listener on
     * the replaced default document would never fire. The tables are filled last.
     */
    public SetPanel() {
        initComponents();
        createRenderers();
        createOthers();
        createTables();
    }
    
    /**
     * Each table's setup is queued separately on the event thread. It runs after the constructor
     * returns and before any refresh queued later, such as the one from setId. The four blocks
     * differ only in the table and the controller's index range.
     */
    private void createTables() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Adds one row per set index in the half-open range from start to stop; for
                // example, a range of 8 to 16 adds rows for indices 8 through 15.
                for (int i = controller.getSets1StartIndex(); i < controller.getSets1StopIndex(); i++) {
                    ( (SetsTableModel) jtblSets1.getModel()).addRow(i);
                }               
                // Attached only after the initial rows are added, so that fill is not reported
                // back to the controller.
                jtblSets1.getModel().addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (e.getType() == TableModelEvent.UPDATE) {
                            // The table row becomes a global set index by adding the table's start
                            // index; for example, editing row 2 in a table starting at 8 stores
                            // the bank for set 10.
                            int row = jtblSets1.getEditingRow();
                            controller.setSetBank(controller.getSets1StartIndex() + row, ( (SetsTableModel) jtblSets1.getModel()).getRow(row));
                        }
                    }
                });

                // Caps the label column at the header text width in the header font plus 25 pixels
                // of padding, leaving the remaining width to the last column; for example, a
                // 40-pixel header gives a 65-pixel maximum.
                FontMetrics fm = jtblSets1.getFontMetrics(jtblSets1.getTableHeader().getFont());
                int wdt = fm.stringWidth(SetsTableHeader.LABEL.getText());
                wdt += 25;
                jtblSets1.getColumnModel().getColumn(SetsTableHeader.LABEL.ordinal()).setMaxWidth(wdt);

                jtblSets1.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellRenderer(banksCellRenderer);
                jtblSets1.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellEditor(banksCellEditor);
                
                jtblSets1.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                
                // Sizing the viewport to the table's full preferred size lets the scroll pane,
                // which never shows scroll bars, display every row.
                jtblSets1.setPreferredScrollableViewportSize(jtblSets1.getPreferredSize());
                jtblSets1.setFillsViewportHeight(true);

                // Selects the first row. On a table with no rows this call throws, and the empty
                // catch leaves nothing selected.
                try {
                    jtblSets1.setRowSelectionInterval(0, 0);
                } catch (Exception e) {
                }
            }
        });
        
        // Same setup as the first table, but driven by the second index range, so the row-to-set
        // mapping starts at getSets2StartIndex.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (int i = controller.getSets2StartIndex(); i < controller.getSets2StopIndex(); i++) {
                    ( (SetsTableModel) jtblSets2.getModel()).addRow(i);
                }
                jtblSets2.getModel().addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (e.getType() == TableModelEvent.UPDATE) {
                            int row = jtblSets2.getEditingRow();
                            controller.setSetBank(controller.getSets2StartIndex() + row, ( (SetsTableModel) jtblSets2.getModel()).getRow(row));
                        }
                    }
                });

                FontMetrics fm = jtblSets2.getFontMetrics(jtblSets2.getTableHeader().getFont());
                int wdt = fm.stringWidth(SetsTableHeader.LABEL.getText());
                wdt += 25;
                jtblSets2.getColumnModel().getColumn(SetsTableHeader.LABEL.ordinal()).setMaxWidth(wdt);

                jtblSets2.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellRenderer(banksCellRenderer);
                jtblSets2.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellEditor(banksCellEditor);

                jtblSets2.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                
                jtblSets2.setPreferredScrollableViewportSize(jtblSets2.getPreferredSize());
                jtblSets2.setFillsViewportHeight(true);
                
                try {
                    jtblSets2.setRowSelectionInterval(0, 0);
                } catch (Exception e) {
                }
            }
        });
        
        // Same setup, using the third index range.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (int i = controller.getSets3StartIndex(); i < controller.getSets3StopIndex(); i++) {
                    ( (SetsTableModel) jtblSets3.getModel()).addRow(i);
                }
                jtblSets3.getModel().addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (e.getType() == TableModelEvent.UPDATE) {
                            int row = jtblSets3.getEditingRow();
                            controller.setSetBank(controller.getSets3StartIndex() + row, ( (SetsTableModel) jtblSets3.getModel()).getRow(row));
                        }
                    }
                });

                FontMetrics fm = jtblSets3.getFontMetrics(jtblSets3.getTableHeader().getFont());
                int wdt = fm.stringWidth(SetsTableHeader.LABEL.getText());
                wdt += 25;

                jtblSets3.getColumnModel().getColumn(SetsTableHeader.LABEL.ordinal()).setMaxWidth(wdt);

                jtblSets3.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellRenderer(banksCellRenderer);
                jtblSets3.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellEditor(banksCellEditor);

                jtblSets3.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                
                jtblSets3.setPreferredScrollableViewportSize(jtblSets3.getPreferredSize());
                jtblSets3.setFillsViewportHeight(true);
                
                try {
                    jtblSets3.setRowSelectionInterval(0, 0);
                } catch (Exception e) {
                }

            }
        });
        
        // Same setup, using the fourth index range.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                for (int i = controller.getSets4StartIndex(); i < controller.getSets4StopIndex(); i++) {
                    ( (SetsTableModel) jtblSets4.getModel()).addRow(i);
                }
                jtblSets4.getModel().addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        if (e.getType() == TableModelEvent.UPDATE) {
                            int row = jtblSets4.getEditingRow();
                            controller.setSetBank(controller.getSets4StartIndex() + row, ( (SetsTableModel) jtblSets4.getModel()).getRow(row));
                        }
                    }
                });

                FontMetrics fm = jtblSets4.getFontMetrics(jtblSets4.getTableHeader().getFont());
                int wdt = fm.stringWidth(SetsTableHeader.LABEL.getText());
                wdt += 25;
                jtblSets4.getColumnModel().getColumn(SetsTableHeader.LABEL.ordinal()).setMaxWidth(wdt);

                jtblSets4.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellRenderer(banksCellRenderer);
                jtblSets4.getColumnModel().getColumn(SetsTableHeader.BANK.ordinal()).setCellEditor(banksCellEditor);

                jtblSets4.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                
                jtblSets4.setPreferredScrollableViewportSize(jtblSets4.getPreferredSize());
                jtblSets4.setFillsViewportHeight(true);
                try {
                    jtblSets4.setRowSelectionInterval(0, 0);
                } catch (Exception e) {
                }
            }
        });
    }
    
    /**
     * Every insertion or removal in the name field sends the whole current text to the controller.
     * Attribute changes are ignored because the field holds plain text.
     */
    private void createOthers() {
        jtxfName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                controller.setSetName(jtxfName.getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                controller.setSetName(jtxfName.getText());
            }

            @Override
            public void changedUpdate(DocumentEvent event) {/*NOP*/}
        });
    }
    
    /**
     * The renderer and editor start from the controller's current bank names, and
     * refreshBanksNames replaces those names later.
     */
    private void createRenderers() {
        banksCellRenderer = new BanksCellRenderer(controller.getBanksNames());
        banksCellEditor = new BanksCellEditor(controller.getBanksNames());
    }
    
    /**
     * Creates and configures every widget and gives each table a model seeded from its range
     * start. It lays out the name row above a one-by-four grid of scroll panes with 10-pixel gaps
     * between them.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jlblName = new JLabel();
        jtxfName = new JTextField();
        jpnlSets = new JPanel();
        jscpSets1 = new JScrollPane();
        jtblSets1 = new JTable();
        jscpSets2 = new JScrollPane();
        jtblSets2 = new JTable();
        jscpSets3 = new JScrollPane();
        jtblSets3 = new JTable();
        jscpSets4 = new JScrollPane();
        jtblSets4 = new JTable();

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        jlblName.setText("Set list name:");

        jtxfName.setColumns(12);
        // Rejects an insertion as a whole, rather than truncating it, when it would push the text
        // past FX25Const.MAX_STRING_LEN. For example, with a limit of 10 and 8 characters already
        // typed, pasting 3 more inserts nothing.
        jtxfName.setDocument(new PlainDocument() {

            @Override
            public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
                // Adds the current length to the incoming length and ignores the offset, so the
                // check is the same wherever the text goes. During a replacement, only the text
                // left after the removal counts.
                if (jtxfName.getText().length() + text.length() <= FX25Const.MAX_STRING_LEN) {
                    super.insertString(offs, text, attributes);
                }
            }
        });

        jpnlSets.setLayout(new GridLayout(1, 4, 10, 0));

        jscpSets1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jscpSets1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        jtblSets1.setModel(new SetsTableModel(controller.getSets1StartIndex() + 1));
        jtblSets1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblSets1.setRowHeight(20);
        jtblSets1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblSets1.setShowHorizontalLines(false);
        jtblSets1.getTableHeader().setReorderingAllowed(false);
        jscpSets1.setViewportView(jtblSets1);

        jpnlSets.add(jscpSets1);

        jscpSets2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jscpSets2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        jtblSets2.setModel(new SetsTableModel(controller.getSets2StartIndex() + 1));
        jtblSets2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblSets2.setRowHeight(20);
        jtblSets2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblSets2.setShowHorizontalLines(false);
        jtblSets2.getTableHeader().setReorderingAllowed(false);
        jscpSets2.setViewportView(jtblSets2);

        jpnlSets.add(jscpSets2);

        jscpSets3.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jscpSets3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        jtblSets3.setModel(new SetsTableModel(controller.getSets3StartIndex() + 1));
        jtblSets3.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblSets3.setRowHeight(20);
        jtblSets3.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblSets3.setShowHorizontalLines(false);
        jtblSets3.getTableHeader().setReorderingAllowed(false);
        jscpSets3.setViewportView(jtblSets3);

        jpnlSets.add(jscpSets3);

        jscpSets4.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jscpSets4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        jtblSets4.setModel(new SetsTableModel(controller.getSets4StartIndex() + 1));
        jtblSets4.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblSets4.setRowHeight(20);
        jtblSets4.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jtblSets4.setShowHorizontalLines(false);
        jtblSets4.getTableHeader().setReorderingAllowed(false);
        jscpSets4.setViewportView(jtblSets4);

        jpnlSets.add(jscpSets4);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the label and field keep their preferred widths, followed by a stretchable
        // gap of at least 311 pixels. Below them, the grid spans the full width, with 482 pixels
        // preferred.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jlblName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jtxfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(311, Short.MAX_VALUE))
            .addComponent(jpnlSets, GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
        );
        // Vertically, the label and field share a baseline, then comes an unrelated-size gap, then
        // the grid at its preferred height so it does not stretch.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblName)
                    .addComponent(jtxfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jpnlSets, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Stores the set id at once but defers the data reload to the event thread. The reload
     * therefore runs after the table setups the constructor already queued, so the rows exist when
     * the data arrives.
     */
    @Override
    public void setId(int setId) {
        controller.setSetId(setId);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                controller.refreshData();
            }
        });
    }

    /**
     * Both the reload and the repaint are queued, so a call from another thread still touches the
     * widgets only on the event thread.
     */
    @Override
    public void refreshView() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                controller.refreshData();
                repaint();
            }
        });
    }

    @Override
    public void refreshSetName(String name) {
        // setText replaces the document content, which fires removeUpdate and then insertUpdate.
        // The controller therefore receives an empty name and then this one. A name longer than
        // the length limit is dropped by the document, and the field stays empty.
        jtxfName.setText(name);
    }

    @Override
    public void refreshBanksNames(String[] banksNames) {
        // Updating the shared editor and renderer changes all four BANK columns together.
        banksCellEditor.setBanksNames(banksNames);
        banksCellRenderer.setBanksNames(banksNames);
    }

    @Override
    public void refreshSets1(List<Integer> list) {
        // Writes list values into rows starting at 0. Any exception from the cast or setRow ends
        // the loop quietly, and rows already written keep their new values.
        try{
            for (int i = 0; i < list.size(); i++) {
                ( (SetsTableModel) jtblSets1.getModel()).setRow(i, list.get(i));
            }
        } catch (Exception e) {}
    }

    @Override
    public void refreshSets2(List<Integer> list) {
        // Same as refreshSets1, for the second table's rows.
        try{
            for (int i = 0; i < list.size(); i++) {
                ( (SetsTableModel) jtblSets2.getModel()).setRow(i, list.get(i));
            }
        } catch (Exception e) {}
    }

    @Override
    public void refreshSets3(List<Integer> list) {
        // Same as refreshSets1, for the third table's rows.
        try{
            for (int i = 0; i < list.size(); i++) {
                ( (SetsTableModel) jtblSets3.getModel()).setRow(i, list.get(i));
            }
        } catch (Exception e) {}
    }

    @Override
    public void refreshSets4(List<Integer> list) {
        // Same as refreshSets1, for the fourth table's rows.
        try{
            for (int i = 0; i < list.size(); i++) {
                ( (SetsTableModel) jtblSets4.getModel()).setRow(i, list.get(i));
            }
        } catch (Exception e) {}
    }

}
