/*
 * Panel that shows the bank list with an editable name field on the left and one PresetPanel tab
 * per preset on the right, each view bound to the selected bank. Selecting a bank updates the name
 * field and re-targets every preset view through setIds, and typing in the name field writes the
 * name back through the controller. Popup menus, and Ctrl+C on the list, open the bank and preset
 * copy dialogs, after which the list or the preset views are refreshed. List and listener setup
 * run later on the event thread, so the selection listener, refreshPresets and stopTableEditors
 * check presetPanels for null before using it.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.ui.renderer.IndexListRenderer;
import com.pririnor.fx25.view.controller.BanksPanelController;
import com.pririnor.fx25.view.controller.BanksPanelInterface;
import com.pririnor.fx25.view.controller.PresetsTabInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultEditorKit;

public class BanksPanel extends JPanel implements BanksPanelInterface {

    private BanksPanelController controller = new BanksPanelController(this); // Controller
    /**
     * One view per preset tab, indexed like the tabs; stays null until initPresets creates them.
     */
    private PresetPanel[] presetPanels = null; // Presets views

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel jlblBankName;
    private javax.swing.JList jlstBanks;
    private javax.swing.JMenuItem jmniBanksCopy;
    private javax.swing.JMenuItem jmniPresetsCopy;
    private javax.swing.JPopupMenu jpmnBanks;
    private javax.swing.JPopupMenu jpmnPresets;
    private javax.swing.JScrollPane jscpBanks;
    private javax.swing.JTabbedPane jtbpPresets;
    private javax.swing.JTextField jtxfBankName;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form BanksPanel
     *
     */
    public BanksPanel() {
        // initList and initOthers only queue their work with invokeLater, so initPresets, which
        // runs synchronously, builds the tabs before the list has been filled or gained its
        // selection listener.
        this.initComponents();

        this.initList();

        this.initPresets();

        this.initOthers();
    }

    private void initPresets() {
        // Create the presets views
        presetPanels = new PresetPanel[FX25Const.MAX_PRESETS];
        // Always creates MAX_PRESETS tabs; the controller's current preset count only decides
        // which of them are enabled.
        for (int i = 0; i < FX25Const.MAX_PRESETS; i++) {
            // Add the preset tab
            presetPanels[i] = new PresetPanel();
            jtbpPresets.addTab("Preset " + String.valueOf(i + 1), presetPanels[i]); // Add tab
            // The list may still be empty here, making the bank id -1; the selection listener
            // later gives every view the real bank index.
            presetPanels[i].setIds(jlstBanks.getSelectedIndex(), i); // Give the preset ids for the controller

            // Disable the preset if needed
            if (i >= controller.getMaxPresets()) {
                // Tabs at or past the controller's preset count stay in place but disabled; if
                // getMaxPresets returns 3, tabs 3 and above are greyed out.
                jtbpPresets.setEnabledAt(i, false);
            }
        }

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Update the tabs
                jtbpPresets.repaint();
            }
        });
    }

    private void initList() {
        // Also called again after a bank copy, so it saves the current selection and restores it
        // once the names are reloaded.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Get the selection
                int sel = jlstBanks.getSelectedIndex();

                // Set up the initial list of banks
                ((DefaultListModel) jlstBanks.getModel()).clear();
                // Rows are added in the controller's order, so a row index is used as the bank
                // index everywhere in this panel.
                for (String name : controller.getBanksNames()) {
                    ((DefaultListModel) jlstBanks.getModel()).addElement(name);
                }

                // Set the banks list cell renderer
                jlstBanks.setCellRenderer(new IndexListRenderer());

                // Add the banks list event listener
                jlstBanks.addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips the intermediate events of a drag or keyboard move, so the name
                        // field and views update only for the final selection.
                        if (e.getValueIsAdjusting() == false) {

                            // Update the bank name
                            jtxfBankName.setText(controller.getBankName(jlstBanks.getSelectedIndex()));

                            // If the presets views are ready to be used
                            if (presetPanels != null) {
                                // Update the MIDI presets view
                                for (int i = 0; i < presetPanels.length; i++) {
                                    // Re-targets every preset view to the newly selected bank,
                                    // keeping each view's own preset number.
                                    presetPanels[i].setIds(jlstBanks.getSelectedIndex(), i);
                                }
                            }
                        }
                    }
                });

                // Set the selection
                if (sel < 0) {
                    // With no previous selection (index -1) the first bank is selected; setting
                    // the selection also fires the listener above, which loads the name and preset
                    // views.
                    jlstBanks.setSelectedIndex(0);
                } else {
                    jlstBanks.setSelectedIndex(sel);
                }
            }
        });
    }

    private void initOthers() {
        // Deferred like initList, so the document listener is attached only after the components
        // exist and the constructor has finished.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                //
                // Update the bank name
                //
                jtxfBankName.getDocument().addDocumentListener(new DocumentListener() {

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        // Every insertion sends the whole field text to the controller as the
                        // selected bank's name, so the stored name follows each keystroke.
                        controller.setBankName(jlstBanks.getSelectedIndex(), jtxfBankName.getText());
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        controller.setBankName(jlstBanks.getSelectedIndex(), jtxfBankName.getText());
                    }

                    // Attribute-only changes leave the text unchanged, so there is nothing to
                    // save.
                    @Override
                    public void changedUpdate(DocumentEvent e) {
                    }
                });

                //
                // Initialize the keyboard CTRL+C support
                //
                ActionMap jlstBanksMap = jlstBanks.getActionMap();
                // Replaces the list's copy action under the name TransferHandler uses, so the
                // Ctrl+C binding opens the bank copy dialog instead of copying to the clipboard.
                jlstBanksMap.put(TransferHandler.getCopyAction().getValue(Action.NAME), new DefaultEditorKit.CopyAction() {

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // doClick runs the same handler as choosing the menu item, so both paths
                        // behave the same way.
                        jmniBanksCopy.doClick();
                    }
                });
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jpmnBanks = new javax.swing.JPopupMenu();
        jmniBanksCopy = new javax.swing.JMenuItem();
        jpmnPresets = new javax.swing.JPopupMenu();
        jmniPresetsCopy = new javax.swing.JMenuItem();
        jscpBanks = new javax.swing.JScrollPane();
        jlstBanks = new javax.swing.JList();
        jtxfBankName = new javax.swing.JTextField();
        jlblBankName = new javax.swing.JLabel();
        jtbpPresets = new javax.swing.JTabbedPane();

        jmniBanksCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/copy.png"))); // NOI18N
        jmniBanksCopy.setText("Copy bank to ..."); // NOI18N
        jmniBanksCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmniBanksCopyActionPerformed(evt);
            }
        });
        jpmnBanks.add(jmniBanksCopy);

        jmniPresetsCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/copy.png"))); // NOI18N
        jmniPresetsCopy.setText("Copy preset to ..."); // NOI18N
        jmniPresetsCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jmniPresetsCopyActionPerformed(evt);
            }
        });
        jpmnPresets.add(jmniPresetsCopy);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 5, 10, 5));

        jlstBanks.setModel(new javax.swing.DefaultListModel());
        jlstBanks.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The popup opens over whichever row the mousePressed handler has just selected, so the
        // copy acts on the bank that was clicked.
        jlstBanks.setComponentPopupMenu(jpmnBanks);
        jlstBanks.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jlstBanksMousePressed(evt);
            }
        });
        jscpBanks.setViewportView(jlstBanks);

        jtxfBankName.setColumns(12);
        // Limit the bank name to 12 characters
        javax.swing.text.PlainDocument doc = new javax.swing.text.PlainDocument() {
            public void insertString(int nPos, String str, javax.swing.text.AttributeSet a) throws javax.swing.text.BadLocationException {
                // The length check uses the whole current text plus the inserted text, not the
                // insertion position, and an insert that would exceed the limit is dropped
                // entirely rather than cut; with a limit of 12, pasting 3 characters into 10
                // existing ones inserts nothing.
                if ((jtxfBankName.getText().length() + str.length()) <= FX25Const.MAX_STRING_LEN) {
                    super.insertString(nPos, str, a);
                }
            }
        };
        // Installing a new document replaces the field's default one, which is why initOthers
        // attaches its document listener to getDocument() afterwards.
        jtxfBankName.setDocument(doc);

        jlblBankName.setText("Bank name:"); // NOI18N

        jtbpPresets.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jtbpPresets.setComponentPopupMenu(jpmnPresets);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The bank column prefers a width of 170 and the preset tabs 370, with an 18-pixel gap;
        // both may grow up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jlblBankName)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jtxfBankName))
                    .addComponent(jscpBanks, javax.swing.GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(jtbpPresets, javax.swing.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jtxfBankName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jlblBankName))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jscpBanks, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE))
            .addComponent(jtbpPresets, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jlstBanksMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jlstBanksMousePressed
        // Selects the row under the pointer for any mouse button, so a right-click both selects a
        // bank and opens the popup on it.
        jlstBanks.setSelectedIndex(jlstBanks.locationToIndex(evt.getPoint()));
    }//GEN-LAST:event_jlstBanksMousePressed

    private void jmniBanksCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jmniBanksCopyActionPerformed
        // Every preset view is asked to stop its table editing before the copy dialog opens.
        stopTableEditors();

        BanksCopyDialog copyDialog = new BanksCopyDialog(null, true);
        copyDialog.setSourceBankIndex(jlstBanks.getSelectedIndex());
        // The dialog is always modal, so this call blocks until it closes and the reload below
        // sees the result of any copy.
        copyDialog.setVisible(true);

        // Reloads the names, keeping the selected bank, because a copy may have changed the
        // destination banks' names.
        this.initList();
    }//GEN-LAST:event_jmniBanksCopyActionPerformed

    private void jmniPresetsCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jmniPresetsCopyActionPerformed
        stopTableEditors();

        PresetsCopyDialog copyDialog = new PresetsCopyDialog(null, true);
        // Uses the selected bank and the selected preset tab as the copy source.
        copyDialog.setSourceBankAndPresetIndex(jlstBanks.getSelectedIndex(), jtbpPresets.getSelectedIndex());
        // Each disabled preset tab index is passed to the dialog by setDisabledPreset.
        for (int i = 0; i < presetPanels.length; i++) {
            if (jtbpPresets.isEnabledAt(i) == false) {
                copyDialog.setDisabledPreset(i);
            }
        }
        copyDialog.setVisible(true);

        // Preset data may have changed through the copy, so every view reloads and tab enabling is
        // recalculated.
        this.refreshPresets();
    }//GEN-LAST:event_jmniPresetsCopyActionPerformed

    /**
     * Implementation of "BanksPanelInterface"
     *
     * @param idx
     * @param name
     */
    @Override
    public void changeBankName(int idx, String name) {
        ((DefaultListModel) jlstBanks.getModel()).set(idx, name);
    }

    /**
     * Implementation of "BanksPanelInterface"
     */
    @Override
    public void refreshPresets() {
        // If the presets views are ready to be used
        if (presetPanels != null) {
            // Update the MIDI presets view
            for (PresetsTabInterface view : presetPanels) {
                try {
                    // Finds the public no-argument refreshView method on the runtime class and
                    // calls it; any reflection failure, or an exception thrown inside refreshView
                    // and wrapped in InvocationTargetException, is logged and the loop moves on to
                    // the next view.
                    view.getClass().getMethod("refreshView").invoke(view);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // Disable unused presets
            for (int i = 0; i < FX25Const.MAX_PRESETS; i++) {
                // The enabled range is recomputed from the controller on every refresh, so tabs
                // can also become enabled again when the preset count grows.
                if (i >= controller.getMaxPresets()) {
                    jtbpPresets.setEnabledAt(i, false);
                } else {
                    jtbpPresets.setEnabledAt(i, true);
                }
            }

            // No disabled tab can be selected
            if (!jtbpPresets.isEnabledAt(jtbpPresets.getSelectedIndex())) {
                // If the selected tab has just been disabled, the selection falls back to tab 0.
                jtbpPresets.setSelectedIndex(0);
            }
        }
    }

    /**
     * Stops the table editors of all presets views
     */
    public void stopTableEditors() {
        // If the presets views are ready to be used
        if (presetPanels != null) {
            // Stop the editors of each presets view
            for (PresetsTabInterface view : presetPanels) {
                try {
                    // Same reflective call pattern as refreshPresets, here invoking each view's
                    // stopTableEditors; failures are logged and the remaining views are still
                    // handled.
                    view.getClass().getMethod("stopTableEditors").invoke(view);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(BanksPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Reloads the banks list and the presets views
     */
    public void reloadView() {
        // Runs on the event thread and rebuilds the list from the controller, discarding the
        // previous selection.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                ((DefaultListModel) jlstBanks.getModel()).removeAllElements();

                // Set up the initial list of banks
                for (String name : controller.getBanksNames()) {
                    ((DefaultListModel) jlstBanks.getModel()).addElement(name);
                }
                // Selecting the first bank fires the selection listener, which re-targets the
                // views too; the loop below still sets ids and tab states explicitly.
                jlstBanks.setSelectedIndex(0);

                // Update the MIDI presets view
                for (int i = 0; i < FX25Const.MAX_PRESETS; i++) {
                    // Give the preset ids for the controller + Disable the preset if needed
                    presetPanels[i].setIds(jlstBanks.getSelectedIndex(), i);
                    // Applies the same rule as initPresets and refreshPresets: tabs below
                    // getMaxPresets are enabled and the rest are disabled.
                    if (i >= controller.getMaxPresets()) {
                        jtbpPresets.setEnabledAt(i, false);
                    } else {
                        jtbpPresets.setEnabledAt(i, true);
                    }
                }
                // Returns to the first preset tab, so a previously selected tab that is now
                // disabled stays out of view.
                jtbpPresets.setSelectedIndex(0);
            }
        });
    }
}
