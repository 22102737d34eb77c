/*
 * Swing panel for editing one preset: a name field, a programs table, a tabbed set of control
 * checkboxes, and pedal and CCV tables. Edits flow out to a PresetPanelController through
 * listeners: checkbox toggles by flat index, the name on every text change, and program names
 * after a table edit. Data flows back in as a PresetDataModel through refreshData. The constructor
 * builds the generated components first, then queues EDT runnables that fill the tables and create
 * the checkboxes. setIds and refreshView queue a controller refresh behind those runnables.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;
import com.pririnor.fx25.ui.editor.SpinnerCellEditor;
import com.pririnor.fx25.ui.editor.StringCellEditor;
import com.pririnor.fx25.ui.renderer.ButtonsDefaultCellRenderer;
import com.pririnor.fx25.ui.table.CCVsTableHeader;
import com.pririnor.fx25.ui.table.CCVsTableModel;
import com.pririnor.fx25.ui.table.PedalsTableHeader;
import com.pririnor.fx25.ui.table.PedalsTableModel;
import com.pririnor.fx25.ui.table.ProgramsTableHeader;
import com.pririnor.fx25.ui.table.ProgramsTableModel;
import com.pririnor.fx25.view.controller.PresetPanelController;
import com.pririnor.fx25.view.controller.PresetPanelInterface;
import com.pririnor.fx25.view.controller.PresetsTabInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.pushingpixels.substance.api.SubstanceConstants;

public class PresetPanel extends JPanel implements PresetPanelInterface, PresetsTabInterface {

    /**
     * Created in the field initializer, so the controller receives this panel before the
     * constructor body has built any component.
     */
    private PresetPanelController controller = new PresetPanelController(this);
    /**
     * Stay null until the initControls runnable runs on the EDT; refreshData indexes into all
     * three arrays, so it must not run before that runnable.
     */
    private JCheckBox[] jchbButtons = null;
    private JCheckBox[] jchbExpanders1 = null;
    private JCheckBox[] jchbExpanders2 = null;

    /**
     * Forwards one checkbox's state to the controller under a single index that runs across
     * buttons, then expanders 1, then expanders 2.
     */
    private class ControlsListener implements ItemListener {
        private int id = -1;

        /**
         * The id is the checkbox's position in that flat sequence, matching the index refreshData
         * uses into data.getControls().
         */
        public ControlsListener(int id) {
            this.id = id;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // Swing also fires ItemEvents for programmatic setSelected calls that change state, so
            // the checkbox updates in refreshData are reported back here too.
            controller.setPresetControl(id, ((JCheckBox)e.getSource()).isSelected());
        }
        
    }

    /**
     * The order matters: initComponents creates every field that the later init methods touch.
     * initTables queues its runnables before initControls, so tables are filled before checkboxes
     * are built.
     */
    public PresetPanel() {
        initComponents();
        
        initTables();
        initControls();
        initOthers();
    }

    private void initOthers() {
        // The listener is added after initComponents has installed the length-limited document;
        // installing a new document later would drop this listener.
        jtxfPresetName.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                // The whole current text is sent, not the inserted fragment. A setText call
                // removes then inserts, so it can report an intermediate empty name before the
                // final one.
                controller.setPresetName(jtxfPresetName.getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                controller.setPresetName(jtxfPresetName.getText());
            }

            // Attribute changes are ignored; only content changes affect the name.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Asks the Substance look and feel to draw a full single border around the tab content.
        jtbpControls.putClientProperty("substancelaf.tabbedPaneContentBorderKind",
                SubstanceConstants.TabContentPaneBorderKind.SINGLE_FULL);
    }

    private void initControls() {
                    // Runs later on the EDT because it reads controller data and adds components.
                    SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Array sizes come from the controller's lists, not from the tab titles, so the
                // number of checkboxes follows the data.
                jchbButtons = new JCheckBox[controller.getButtonsData().size()];
                // i indexes the current array and restarts for each group; controlsIndex never
                // restarts and becomes the listener id.
                int i=0, controlsIndex=0;
                for(ButtonDataModel data : controller.getButtonsData()) {
                    // HTML text shows the label in bold and appends " - name" only when the name
                    // is non-empty. For example, label "S1" with name "Delay" gives
                    // "<html><b>S1</b> - Delay</html>", and an empty name gives
                    // "<html><b>S1</b></html>".
                    jchbButtons[i] = new JCheckBox("<html><b>"+data.getLabel()+"</b>"+(data.getName().length()<1?"":" - "+data.getName())+"</html>");
                    jchbButtons[i].addItemListener(new ControlsListener(controlsIndex));
                    jpnlControl1.add(jchbButtons[i]);
                    i++;
                    controlsIndex++;
                }
                // Continues the flat numbering. With 12 buttons, 6 entries here and 9 in the next
                // group, these checkboxes get ids 12 to 17 and the next group gets 18 to 26.
                jchbExpanders1 = new JCheckBox[controller.getExpandersData1().size()];
                i=0;
                for(ButtonDataModel data : controller.getExpandersData1()) {
                    jchbExpanders1[i] = new JCheckBox("<html><b>"+data.getLabel()+"</b>"+(data.getName().length()<1?"":" - "+data.getName())+"</html>");
                    jchbExpanders1[i].addItemListener(new ControlsListener(controlsIndex));
                    jpnlControl2.add(jchbExpanders1[i]);
                    i++;
                    controlsIndex++;
                }
                jchbExpanders2 = new JCheckBox[controller.getExpandersData2().size()];
                i=0;
                for(ButtonDataModel data : controller.getExpandersData2()) {
                    jchbExpanders2[i] = new JCheckBox("<html><b>"+data.getLabel()+"</b>"+(data.getName().length()<1?"":" - "+data.getName())+"</html>");
                    jchbExpanders2[i].addItemListener(new ControlsListener(controlsIndex));
                    jpnlControl3.add(jchbExpanders2[i]);
                    i++;
                    controlsIndex++;
                }
                // At build time an expander tab's panel is hidden when that expander is off; later
                // refreshes enable or disable the tabs instead.
                jpnlControl2.setVisible(controller.isExpanderEnabled1());
                jpnlControl3.setVisible(controller.isExpanderEnabled2());
            }
        });
    }
    
    /**
     * Each of the three tables is configured in its own EDT runnable. Rows are added before the
     * viewport is sized so that the preferred size counts them.
     */
    private void initTables() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // One row per program, numbered from 1 (for example 1 to 4 for four programs);
                // refreshData later overwrites these rows by position.
                for(int i=0;i<controller.getProgramsCount();i++) {
                    ((ProgramsTableModel)jtblPrograms.getModel()).addRow(new PresetsProgramDataModel(Integer.valueOf(i+1)));
                }
                ((ProgramsTableModel)jtblPrograms.getModel()).addTableModelListener(new TableModelListener() {

                    @Override
                    public void tableChanged(TableModelEvent e) {
                        // Only UPDATE events are considered, and only while a cell is being
                        // edited. Programmatic setRow calls from refreshData happen with the
                        // editing row and column at -1, so they are not sent back to the
                        // controller.
                        if(e.getType() == TableModelEvent.UPDATE) {
                            int row, col;
                            row = jtblPrograms.getEditingRow();
                            col = jtblPrograms.getEditingColumn();
                            if(col>=0 && row>=0) {
                                try {
                                    // The view column index maps directly to the header enum
                                    // because column reordering is disabled in initComponents.
                                    switch(ProgramsTableHeader.values()[col]) {
                                        case NAME:
                                            // Only the NAME column is forwarded. Other columns
                                            // edited in this table are not sent to the controller
                                            // from here, and any exception, such as an index
                                            // outside the enum, is swallowed.
                                            controller.setProgramName(row, ((ProgramsTableModel)jtblPrograms.getModel()).getRow(row).getName());
                                            break;
                                    }
                                }catch(Exception ex) {}
                            }
                        }
                    }
                    
                });
                // Widths come from the header font, so narrow columns fit their title text. For
                // example, a title 30 px wide gives a 40 px maximum for MIDI.
                FontMetrics fm = jtblPrograms.getFontMetrics(jtblPrograms.getTableHeader().getFont());
                int wdt = fm.stringWidth(ProgramsTableHeader.MIDI.getText())+10;
                jtblPrograms.getColumnModel().getColumn(ProgramsTableHeader.MIDI.ordinal()).setMaxWidth(wdt);
                wdt = fm.stringWidth(ProgramsTableHeader.ENABLED.getText())+10;
                jtblPrograms.getColumnModel().getColumn(ProgramsTableHeader.ENABLED.ordinal()).setMaxWidth(wdt);
                // The PC column gets a 30 px margin instead of 10; it is the column given a
                // SpinnerCellEditor below.
                wdt = fm.stringWidth(ProgramsTableHeader.PC.getText())+30;
                jtblPrograms.getColumnModel().getColumn(ProgramsTableHeader.PC.ordinal()).setMaxWidth(wdt);
                // Program-change edits are bounded by the spinner's FX25Const minimum and maximum.
                jtblPrograms.getColumnModel().getColumn(ProgramsTableHeader.PC.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_PROGRAM_CHANNEL, FX25Const.MAX_PROGRAM_CHANNEL));
                // Names are edited with a StringCellEditor capped at the same maximum string
                // length as the preset name field.
                jtblPrograms.getColumnModel().getColumn(ProgramsTableHeader.NAME.ordinal()).setCellEditor(new StringCellEditor(FX25Const.MAX_STRING_LEN));
                jtblPrograms.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                jtblPrograms.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());
                // The scroll pane never shows scrollbars, so the viewport is set to the whole
                // table's size. With 20 px rows, eight rows need 160 px, which is why this call
                // comes after the rows are added.
                jtblPrograms.setPreferredScrollableViewportSize(jtblPrograms.getPreferredSize());
                jtblPrograms.setFillsViewportHeight(true);
             }
        });
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The pedals table always has MAX_PEDALS rows, independent of the preset data.
                for(int i=0;i<FX25Const.MAX_PEDALS;i++) {
                    ((PedalsTableModel)jtblPedals.getModel()).addRow(new PresetsPedalDataModel());
                }
                // Unlike the programs table, these widths are preferred rather than maximum, so
                // AUTO_RESIZE_LAST_COLUMN can still stretch them.
                FontMetrics fm = jtblPedals.getFontMetrics(jtblPedals.getTableHeader().getFont());
                int wdt = fm.stringWidth(PedalsTableHeader.ENABLED.getText())+10;
                jtblPedals.getColumnModel().getColumn(PedalsTableHeader.ENABLED.ordinal()).setPreferredWidth(wdt);
                wdt = fm.stringWidth(PedalsTableHeader.MIDI.getText())+10;
                jtblPedals.getColumnModel().getColumn(PedalsTableHeader.MIDI.ordinal()).setPreferredWidth(wdt);
                wdt = fm.stringWidth(PedalsTableHeader.CC.getText())+25;
                jtblPedals.getColumnModel().getColumn(PedalsTableHeader.CC.ordinal()).setPreferredWidth(wdt);
                jtblPedals.getColumnModel().getColumn(PedalsTableHeader.MIDI.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblPedals.getColumnModel().getColumn(PedalsTableHeader.CC.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                jtblPedals.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                jtblPedals.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());
                jtblPedals.setPreferredScrollableViewportSize(jtblPedals.getPreferredSize());
                jtblPedals.setFillsViewportHeight(true);
                // setRowSelectionInterval throws IllegalArgumentException when the table has no
                // rows; the try makes an empty table simply keep no selection.
                try {
                    jtblPedals.setRowSelectionInterval(0, 0);
                }catch(Exception e) {}
            }
            
        });
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The CCV table is also sized by MAX_PEDALS, so it has the same row count as the
                // pedals table.
                for(int i=0;i<FX25Const.MAX_PEDALS;i++) {
                    ((CCVsTableModel)jtblCCVs.getModel()).addRow(new PresetsCCVDataModel());
                }
                FontMetrics fm = jtblCCVs.getFontMetrics(jtblCCVs.getTableHeader().getFont());
                int wdt = fm.stringWidth(CCVsTableHeader.ENABLED.getText())+10;
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.ENABLED.ordinal()).setPreferredWidth(wdt);
                wdt = fm.stringWidth(CCVsTableHeader.MIDI.getText())+10;
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.MIDI.ordinal()).setPreferredWidth(wdt);
                wdt = fm.stringWidth(CCVsTableHeader.CC.getText())+25;
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.CC.ordinal()).setPreferredWidth(wdt);
                wdt = fm.stringWidth(CCVsTableHeader.VALUE.getText())+10;
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.VALUE.ordinal()).setPreferredWidth(wdt);
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.MIDI.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.CC.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
                // VALUE is the only column specific to this table, bounded by FX25Const.MIN_VALUE
                // and MAX_VALUE.
                jtblCCVs.getColumnModel().getColumn(CCVsTableHeader.VALUE.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE, FX25Const.MAX_VALUE));
                jtblCCVs.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
                jtblCCVs.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());
                jtblCCVs.setPreferredScrollableViewportSize(jtblCCVs.getPreferredSize());
                jtblCCVs.setFillsViewportHeight(true);
                try {
                    jtblCCVs.setRowSelectionInterval(0, 0);
                }catch(Exception e) {}
            }
            
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jlblPresetName = new JLabel();
        jtxfPresetName = new JTextField();
        jscpPrograms = new JScrollPane();
        jtblPrograms = new JTable();
        jpnlOthers = new JPanel();
        jscpPedals = new JScrollPane();
        jtblPedals = new JTable();
        jscpCCVs = new JScrollPane();
        jtblCCVs = new JTable();
        jpnlControls = new JPanel();
        jtbpControls = new JTabbedPane();
        jpnlControl1 = new JPanel();
        jpnlControl2 = new JPanel();
        jpnlControl3 = new JPanel();

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        jlblPresetName.setText("Preset name:");

        jtxfPresetName.setColumns(12);
        // Replaces the text field's document with one that limits length. initOthers later
        // attaches its listener to this instance.
        jtxfPresetName.setDocument(new PlainDocument() {
            @Override
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // An insert is rejected entirely, not truncated, when the new total would exceed
                // MAX_STRING_LEN. If the limit were 12 and the field held 10 characters, pasting 3
                // would insert nothing. setText removes first, so a name longer than the limit
                // leaves the field empty.
                if ((jtxfPresetName.getText().length()+str.length()) <= FX25Const.MAX_STRING_LEN) {
                    super.insertString(offs, str, a);
                }
            }});

        // Scrollbars are never shown; the tables are sized to their full preferred size in
        // initTables instead.
        jscpPrograms.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jscpPrograms.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jtblPrograms.setModel(new ProgramsTableModel());
        jtblPrograms.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblPrograms.setRowHeight(20);
        jtblPrograms.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jtblPrograms.setShowHorizontalLines(false);
        // Disabling reordering keeps each view column index equal to its header enum ordinal,
        // which the column lookups and the programs listener rely on.
        jtblPrograms.getTableHeader().setReorderingAllowed(false);
        jscpPrograms.setViewportView(jtblPrograms);

        jpnlOthers.setBorder(BorderFactory.createTitledBorder("Others"));

        jscpPedals.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jscpPedals.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jtblPedals.setModel(new PedalsTableModel());
        jtblPedals.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblPedals.setRowHeight(20);
        jtblPedals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jtblPedals.setShowHorizontalLines(false);
        jtblPedals.getTableHeader().setReorderingAllowed(false);
        jscpPedals.setViewportView(jtblPedals);

        jscpCCVs.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jscpCCVs.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        jtblCCVs.setModel(new CCVsTableModel());
        jtblCCVs.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        jtblCCVs.setRowHeight(20);
        jtblCCVs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jtblCCVs.setShowHorizontalLines(false);
        jtblCCVs.getTableHeader().setReorderingAllowed(false);
        jscpCCVs.setViewportView(jtblCCVs);

        GroupLayout jpnlOthersLayout = new GroupLayout(jpnlOthers);
        jpnlOthers.setLayout(jpnlOthersLayout);
        // Pedals and CCVs sit side by side at fixed widths of 280 and 340 px with an 18 px gap.
        jpnlOthersLayout.setHorizontalGroup(
            jpnlOthersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpnlOthersLayout.createSequentialGroup()
                .addComponent(jscpPedals, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jscpCCVs, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE))
        );
        jpnlOthersLayout.setVerticalGroup(
            jpnlOthersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jpnlOthersLayout.createSequentialGroup()
                .addGroup(jpnlOthersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jscpPedals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jscpCCVs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jpnlControls.setLayout(new BorderLayout());

        // The three control tabs have fixed positions 0, 1 and 2, which refreshData uses when
        // enabling tabs and moving the selection.
        jtbpControls.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        jpnlControl1.setLayout(new BoxLayout(jpnlControl1, BoxLayout.Y_AXIS));
        jtbpControls.addTab("S1-S12", jpnlControl1);

        jpnlControl2.setLayout(new BoxLayout(jpnlControl2, BoxLayout.Y_AXIS));
        jtbpControls.addTab("S13-S18", jpnlControl2);

        jpnlControl3.setLayout(new BoxLayout(jpnlControl3, BoxLayout.Y_AXIS));
        jtbpControls.addTab("S19-S27", jpnlControl3);

        jpnlControls.add(jtbpControls, BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jlblPresetName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jtxfPresetName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(jscpPrograms, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpnlControls, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
            .addComponent(jpnlOthers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jlblPresetName)
                    .addComponent(jtxfPresetName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jscpPrograms)
                    .addComponent(jpnlControls, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpnlOthers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the controls panel and the programs table the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jpnlControls, jscpPrograms});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * The bank and preset ids are set immediately, but the refresh is queued on the EDT, so it
     * runs after any runnables already queued by the constructor.
     */
    @Override
    public void setIds(int bank, int preset) {
        controller.setBankId(bank);
        controller.setPresetId(preset);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                controller.refreshData();
            }
        });
    }
    
    /**
     * Same deferred refresh as setIds, without changing which preset is shown.
     */
    public void refreshView() {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                controller.refreshData();
            }
        });
    }
    
    /**
     * Overwrites every view element from data, by position, and restores a default selection where
     * none exists. It reads the checkbox arrays, so it needs the initControls runnable to have run
     * first.
     */
    @Override
    public void refreshData(PresetDataModel data) {
        int i=0;
        // Programs TableModel update
        for(i=0;i<data.getPrograms().size();i++) {
            ((ProgramsTableModel)jtblPrograms.getModel()).setRow(i, data.getPrograms().get(i));
        }
        try {
            // Selects the first row only when nothing is selected, so the user's current row is
            // kept across refreshes.
            if(jtblPrograms.getSelectedRow()<0) {
                jtblPrograms.setRowSelectionInterval(0, 0);
            }
        }catch(Exception e) {}
        // Controls CheckBoxes update
        int controlsIndex=0;
        i=0;
        while(i<controller.getButtonsData().size()) {
            jchbButtons[i].setSelected(data.getControls().get(controlsIndex));
            // Labels are rebuilt on every refresh with the same HTML pattern as in initControls,
            // so renamed controls show their new names.
            jchbButtons[i].setText("<html><b>"+controller.getButtonsData().get(i).getLabel()+"</b>"+(controller.getButtonsData().get(i).getName().length()<1?"":" - "+controller.getButtonsData().get(i).getName())+"</html>");
            i++;
            controlsIndex++;
        }
        i=0;
        while(i<controller.getExpandersData1().size()) {
            jchbExpanders1[i].setSelected(data.getControls().get(controlsIndex));
            jchbExpanders1[i].setText("<html><b>"+controller.getExpandersData1().get(i).getLabel()+"</b>"+(controller.getExpandersData1().get(i).getName().length()<1?"":" - "+controller.getExpandersData1().get(i).getName())+"</html>");
            i++;
            controlsIndex++;
        }
        i=0;
        while(i<controller.getExpandersData2().size()) {
            jchbExpanders2[i].setSelected(data.getControls().get(controlsIndex));
            jchbExpanders2[i].setText("<html><b>"+controller.getExpandersData2().get(i).getLabel()+"</b>"+(controller.getExpandersData2().get(i).getName().length()<1?"":" - "+controller.getExpandersData2().get(i).getName())+"</html>");
            i++;
            controlsIndex++;
        }
        // When an expander tab is selected but will be disabled, the selection moves first. Both
        // expanders off goes to tab 0; only expander 1 off goes to tab 2; only expander 2 off goes
        // to tab 1. For example, with tab 1 selected and only expander 1 off, the selection moves
        // to tab 2.
        if(jtbpControls.getSelectedIndex()>0) {
            if(!controller.isExpanderEnabled1() && !controller.isExpanderEnabled2()) {
                jtbpControls.setSelectedIndex(0);
            }else if(!controller.isExpanderEnabled1()) {
                jtbpControls.setSelectedIndex(2);
            }else if(!controller.isExpanderEnabled2()) {
                jtbpControls.setSelectedIndex(1);
            }
        }
        // Tabs are enabled or disabled after the selection has moved, so the selected tab is not
        // one that is being disabled.
        jtbpControls.setEnabledAt(1, controller.isExpanderEnabled1());
        jtbpControls.setEnabledAt(2, controller.isExpanderEnabled2());
        // Pedals TableModel refresh
        for(i=0;i<data.getPedals().size();i++) {
            ((PedalsTableModel)jtblPedals.getModel()).setRow(i, data.getPedals().get(i));
        }
        // Same rule as for programs: restore row 0 only when there is no selection, and ignore an
        // empty table.
        try {
            if(jtblPedals.getSelectedRow()<0) {
                jtblPedals.setRowSelectionInterval(0, 0);
            }
        }catch(Exception e) {}
        // CCVs TableModel refresh
        for(i=0;i<data.getCcvs().size();i++) {
            ((CCVsTableModel)jtblCCVs.getModel()).setRow(i, data.getCcvs().get(i));
        }
        try {
            if(jtblCCVs.getSelectedRow()<0) {
                jtblCCVs.setRowSelectionInterval(0, 0);
            }
        }catch(Exception e) {}
        // Preset name refresh
        jtxfPresetName.setText(data.getName());
    }

    /**
     * Commits any edit in progress in all three tables, for example before the preset is saved or
     * switched. stopCellEditing can return false and keep the editor open; that result is ignored.
     */
    public void stopTableEditors() {
        TableCellEditor cellEditor = jtblCCVs.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
        cellEditor = jtblPedals.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
        // JTable writes the edited value to the model before removing the editor. If the model
        // fires an UPDATE on that write, the editing row is still set and the programs listener
        // forwards the name.
        cellEditor = jtblPrograms.getCellEditor();
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jlblPresetName;
    /**
     * Content of the "S1-S12" tab, filled with the button checkboxes.
     */
    private JPanel jpnlControl1;
    /**
     * Content of the second tab, holding the expander 1 checkboxes; it is hidden at build time
     * when expander 1 is off.
     */
    private JPanel jpnlControl2;
    /**
     * Content of the third tab, holding the expander 2 checkboxes; it is hidden at build time when
     * expander 2 is off.
     */
    private JPanel jpnlControl3;
    private JPanel jpnlControls;
    private JPanel jpnlOthers;
    private JScrollPane jscpCCVs;
    private JScrollPane jscpPedals;
    private JScrollPane jscpPrograms;
    private JTable jtblCCVs;
    private JTable jtblPedals;
    private JTable jtblPrograms;
    private JTabbedPane jtbpControls;
    /**
     * Uses the length-limited PlainDocument installed in initComponents.
     */
    private JTextField jtxfPresetName;
    // End of variables declaration//GEN-END:variables
}
