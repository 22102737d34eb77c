/*
 * Builds a toolbar panel for file actions, device actions and an info dialog, and routes each
 * button and combo box event to a ToolbarPanelController that is created with this panel. The
 * controller reports back through the ToolbarPanelInterface methods at the end of the file. Those
 * methods rebuild the port list, select a port, set the type index and fire a "loadConfig"
 * property change. Other components learn that a configuration was loaded or reset from the
 * "loadConfig" and "resetConfig" property changes this panel fires. The send, receive and firmware
 * buttons start disabled and then follow the result of choosing a serial port. A logo is painted
 * over the panel's contents.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.util.AWTUtilitiesWrapper;
import com.pririnor.fx25.util.OS;
import com.pririnor.fx25.view.controller.ToolbarPanelController;
import com.pririnor.fx25.view.controller.ToolbarPanelInterface;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ToolbarPanel extends JPanel implements ToolbarPanelInterface {

    /**
     * Stays null when reading the logo fails with an IOException, and paint then draws only the
     * child components.
     */
    private BufferedImage logoImage = null;
    /**
     * Built in a field initializer, so the controller gets this panel before the constructor body
     * runs and while every component field is still null.
     */
    private ToolbarPanelController controller = new ToolbarPanelController(this);
    /**
     * One dialog instance lives as long as the panel and is shown again on each Info click. Each
     * click's handler sets its opacity and ready flag anew.
     */
    private InfoDialog infoDialog = new InfoDialog(null, true);
    private javax.swing.JPanel jPanel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar;
    private javax.swing.JButton jbtnInfo;
    private javax.swing.JButton jbtnNew;
    private javax.swing.JButton jbtnOpen;
    private javax.swing.JButton jbtnRecv;
    private javax.swing.JButton jbtnSave;
    private javax.swing.JButton jbtnSend;
    private javax.swing.JButton jbtnUpdate;
    private javax.swing.JComboBox jcmbPort;
    private javax.swing.JComboBox jcmbType;
    private javax.swing.JLabel jlblPort;
    private javax.swing.JLabel jlblType;

    /**
     * Creates new form ToolbarPanel
     */
    public ToolbarPanel() {

        try {
            logoImage = ImageIO.read(this.getClass().getResourceAsStream("/com/pririnor/fx25/ui/logo.png"));
        } catch (IOException ex) {
            // The failure is only logged, and construction goes on without a logo.
            Logger.getLogger(ToolbarPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Must run before anything touches the component fields, because they are all null until
        // here.
        initComponents();

        // The controller refresh is queued on the event thread, so it runs after the constructor
        // has returned and the combo boxes exist for any call back into this panel.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                controller.refreshData();
                // Marks the layout as out of date once the refresh has run.
                ToolbarPanel.this.invalidate();
            }
        });
    }

    /**
     * Paints the panel and the logo in its lower right corner.
     *
     * @param g graphics context
     */
    @Override
    public void paint(Graphics g) {
        // Children are painted first, so the logo is drawn on top of the toolbar and not hidden by
        // it.
        super.paint(g);
        if (logoImage != null) {
            int width = logoImage.getWidth();
            int height = logoImage.getHeight();
            int panelW = this.getWidth();
            int panelH = this.getHeight();
            // Example: an 800×40 panel with a 100×30 logo gives x = 800 - 100 - 10 = 690 and y =
            // 40 - 30 = 10. The logo sits 10 px in from the right edge and flush with the bottom.
            g.drawImage(logoImage, panelW - width - 10, panelH - height, null);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar = new javax.swing.JToolBar();
        jbtnNew = new javax.swing.JButton();
        jbtnOpen = new javax.swing.JButton();
        jbtnSave = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jbtnSend = new javax.swing.JButton();
        jbtnRecv = new javax.swing.JButton();
        jbtnUpdate = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jlblPort = new javax.swing.JLabel();
        jcmbPort = new javax.swing.JComboBox();
        jlblType = new javax.swing.JLabel();
        jcmbType = new javax.swing.JComboBox();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jbtnInfo = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        // A non-floatable toolbar cannot be dragged out of the panel. Rollover shows a button
        // border only while the mouse is over the button.
        jToolBar.setFloatable(false);
        jToolBar.setRollover(true);

        jbtnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/new.png"))); // NOI18N
        jbtnNew.setToolTipText("New");
        jbtnNew.setFocusable(false);
        jbtnNew.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnNew.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnNewActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnNew);

        jbtnOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/open.png"))); // NOI18N
        jbtnOpen.setToolTipText("Open");
        jbtnOpen.setFocusable(false);
        jbtnOpen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnOpen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnOpen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnOpenActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnOpen);

        jbtnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/save.png"))); // NOI18N
        jbtnSave.setToolTipText("Save");
        jbtnSave.setFocusable(false);
        jbtnSave.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnSave.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSaveActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnSave);
        jToolBar.add(jSeparator1);

        jbtnSend.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/send.png"))); // NOI18N
        jbtnSend.setToolTipText("Send config");
        // Send, Receive and Update start disabled. Only jcmbPortActionPerformed enables them,
        // using the boolean returned by controller.setSerialPort.
        jbtnSend.setEnabled(false);
        jbtnSend.setFocusable(false);
        jbtnSend.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnSend.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnSend.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnSendActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnSend);

        jbtnRecv.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/receive.png"))); // NOI18N
        jbtnRecv.setToolTipText("Receive config");
        jbtnRecv.setEnabled(false);
        jbtnRecv.setFocusable(false);
        jbtnRecv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnRecv.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnRecv.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnRecvActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnRecv);

        jbtnUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/update.png"))); // NOI18N
        jbtnUpdate.setToolTipText("Update firmware");
        jbtnUpdate.setEnabled(false);
        jbtnUpdate.setFocusable(false);
        jbtnUpdate.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnUpdate.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnUpdate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnUpdateActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnUpdate);

        jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 5));

        jlblPort.setText("Port:");

        // Holds only the "-" placeholder until updateSerialPorts rebuilds the list as "-", the
        // ports, then "Auto detect".
        jcmbPort.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"-"}));
        jcmbPort.setMaximumSize(new java.awt.Dimension(72, 20));
        jcmbPort.setMinimumSize(new java.awt.Dimension(72, 20));
        jcmbPort.setPreferredSize(new java.awt.Dimension(72, 20));
        jcmbPort.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcmbPortActionPerformed(evt);
            }
        });

        jlblType.setText("FX25 type:");

        // The index of each entry is the type id: 0, 1 or 2 is what jcmbTypeActionPerformed passes
        // to controller.setFX25Type and what updateFX25Type can select.
        jcmbType.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"FX25", "FX25FL", "FX25ACE"}));
        jcmbType.setMaximumSize(new java.awt.Dimension(90, 20));
        jcmbType.setMinimumSize(new java.awt.Dimension(90, 20));
        jcmbType.setPreferredSize(new java.awt.Dimension(90, 20));
        jcmbType.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jcmbTypeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jlblPort, javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(jlblType, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(jcmbPort, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jcmbType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        // Keeps the port and type combo boxes the same width in the two-row grid of labels and
        // combos.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jcmbPort, jcmbType});

        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jlblPort)
                .addComponent(jcmbPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jlblType)
                .addComponent(jcmbType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))));

        jToolBar.add(jPanel1);
        jToolBar.add(jSeparator2);

        jbtnInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/info.png"))); // NOI18N
        jbtnInfo.setToolTipText("Info");
        jbtnInfo.setFocusable(false);
        jbtnInfo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jbtnInfo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jbtnInfo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnInfoActionPerformed(evt);
            }
        });
        jToolBar.add(jbtnInfo);

        // The toolbar fills the center of the BorderLayout, so it takes the whole panel.
        add(jToolBar, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void jbtnSaveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnSaveActionPerformed
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("MarkL Custom FX-25 Config file", "mlc"));
        fileChooser.setMultiSelectionEnabled(false);
        // The chooser opens again after a declined overwrite or a failed save. Cancel or closing
        // the chooser ends the loop, and only a successful save breaks out of it.
        while (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {

            File file;
            // The extension check ignores case: "cfg" becomes "cfg.mlc", while "CFG.MLC" is kept
            // as it is. The existence check below uses this adjusted name, so typing "cfg" while
            // "cfg.mlc" exists still asks about overwriting.
            if (!fileChooser.getSelectedFile().getName().toLowerCase().endsWith(".mlc")) {
                file = new File(fileChooser.getSelectedFile().getAbsolutePath() + ".mlc");
            } else {
                file = fileChooser.getSelectedFile();
            }

            if (file.exists()) {
                // Answering No skips the save and loops back to the chooser, which is shown again.
                if (JOptionPane.showConfirmDialog(fileChooser, "Selected file exists. Do you want to overwrite selected file?", "MarkL Custom", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
                    if (!controller.saveFile(file)) {
                        JOptionPane.showMessageDialog(fileChooser, "Cannot save file. Please save configuration to another file.", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                    } else {
                        break;
                    }
                }
            } else {
                // A new file is saved without a prompt, and a failure shows the error before the
                // chooser returns.
                if (!controller.saveFile(file)) {
                    JOptionPane.showMessageDialog(fileChooser, "Cannot save file. Please save configuration to another file.", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                } else {
                    break;
                }
            }
        }
    }//GEN-LAST:event_jbtnSaveActionPerformed

    private void jbtnOpenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnOpenActionPerformed
    {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new FileNameExtensionFilter("MarkL Custom FX-25 Config file", "mlc"));
        fileChooser.setMultiSelectionEnabled(false);
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            // On failure nothing is fired and the configuration listeners are not told anything.
            if (!controller.openFile(fileChooser.getSelectedFile())) {
                JOptionPane.showMessageDialog(fileChooser, "Cannot open selected file. Please select another file.", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
            } else {
                // firePropertyChange notifies listeners only when the old and new values differ,
                // so the fixed true/false pair makes every call reach the "loadConfig" listeners.
                this.firePropertyChange("loadConfig", true, false);
                // Runs after the listeners have been notified of the opened file.
                controller.refreshFX25Type();
            }

        }
    }//GEN-LAST:event_jbtnOpenActionPerformed

    private void jbtnNewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnNewActionPerformed
    {
        if (JOptionPane.showConfirmDialog(null, "Do you want to reset current configuration?", "MarkL Custom", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            // The reset happens only after Yes. Listeners then receive "resetConfig" instead of
            // "loadConfig", followed by a type refresh as after an open.
            controller.resetConfig();
            this.firePropertyChange("resetConfig", true, false);
            controller.refreshFX25Type();
        }
    }//GEN-LAST:event_jbtnNewActionPerformed

    private void jcmbPortActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jcmbPortActionPerformed
    {//GEN-HEADEREND:event_jcmbPortActionPerformed
        // Every index except the last counts as a port, and that includes "-". Example: with items
        // "-", a port and "Auto detect" (count 3), indices 0 and 1 go to setSerialPort and index 2
        // falls to the next branch. Index -1, when nothing is selected, matches neither branch.
        if ((jcmbPort.getSelectedIndex() >= 0) && (jcmbPort.getSelectedIndex() < jcmbPort.getItemCount() - 1)) {
            boolean enabled = controller.setSerialPort(jcmbPort.getSelectedItem().toString());
            jbtnRecv.setEnabled(enabled);
            jbtnSend.setEnabled(enabled);
            jbtnUpdate.setEnabled(enabled);
        } else if ((jcmbPort.getSelectedIndex() >= 0) && (jcmbPort.getSelectedItem().toString().equals("Auto detect"))) {
            // Auto detection leaves the three device buttons as they are.
            controller.findFX();
        }
    }//GEN-LAST:event_jcmbPortActionPerformed

    private void jcmbTypeActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jcmbTypeActionPerformed
    {//GEN-HEADEREND:event_jcmbTypeActionPerformed
        // "loadConfig" fires only when the controller returns true. On false the combo still shows
        // the new index and no event is fired.
        if (controller.setFX25Type(jcmbType.getSelectedIndex())) {
            this.firePropertyChange("loadConfig", true, false);
        }
    }//GEN-LAST:event_jcmbTypeActionPerformed

    private void jbtnInfoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnInfoActionPerformed
    {//GEN-HEADEREND:event_jbtnInfoActionPerformed
        if (infoDialog != null) {
            // The fade runs only on Windows with window translucency. Otherwise the dialog
            // opens at once, already marked ready.
            if (OS.isOsWindows() && AWTUtilitiesWrapper.isTranslucencySupported(AWTUtilitiesWrapper.TRANSLUCENT)) {
                // Opacity starts at zero, so the dialog is invisible when it first appears and the
                // fade starts from nothing.
                infoDialog.setWindowTransparent(0.0f);
                org.pushingpixels.trident.Timeline timeline = new org.pushingpixels.trident.Timeline();
                // durationFraction goes from 0 to 1 over these 1000 ms and is used directly as the
                // opacity, so at about 500 ms the dialog is about half opaque.
                timeline.setDuration(1000);
                timeline.addCallback(new org.pushingpixels.trident.callback.TimelineCallbackAdapter() {
                    @Override
                    public void onTimelineStateChanged(org.pushingpixels.trident.Timeline.TimelineState oldState, org.pushingpixels.trident.Timeline.TimelineState newState,
                            float durationFraction, float timelinePosition) {
                        // Completion sets the opacity to exactly 1.0 and only then marks the
                        // dialog ready, so on this path ready is never set before the fade ends.
                        if (newState == org.pushingpixels.trident.Timeline.TimelineState.DONE) {
                            infoDialog.setWindowTransparent(1.0f);
                            infoDialog.setReady(true);
                        }

                        super.onTimelineStateChanged(oldState, newState, durationFraction, timelinePosition);
                    }

                    @Override
                    public void onTimelinePulse(float durationFraction, float timelinePosition) {
                        // Each pulse sets the opacity to the elapsed fraction, giving a linear
                        // fade-in.
                        infoDialog.setWindowTransparent(durationFraction);
                        super.onTimelinePulse(durationFraction, timelinePosition);
                    }
                });

                timeline.play();
                // The dialog is shown on a later event-thread turn, after the timeline has been
                // started.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        infoDialog.setVisible(true);
                    }
                });
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Ready is set before the dialog is shown because this path has no fade to
                        // wait for.
                        infoDialog.setReady(true);
                        infoDialog.setVisible(true);
                    }
                });
            }
        }
    }//GEN-LAST:event_jbtnInfoActionPerformed

    private void jbtnSendActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnSendActionPerformed
    {//GEN-HEADEREND:event_jbtnSendActionPerformed
        // The send happens only after the user accepts the overwrite warning. No is a no-op.
        if (JOptionPane.showConfirmDialog(null, "Current configuration will be overwritten.\nDo you want to continue?", "MarkL Custom", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
            controller.sendConfiguration();
        }
    }//GEN-LAST:event_jbtnSendActionPerformed

    private void jbtnRecvActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnRecvActionPerformed
    {//GEN-HEADEREND:event_jbtnRecvActionPerformed
        // Unlike Send, this calls the controller at once with no confirmation dialog.
        controller.receiveConfiguration();
    }//GEN-LAST:event_jbtnRecvActionPerformed

    private void jbtnUpdateActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jbtnUpdateActionPerformed
    {//GEN-HEADEREND:event_jbtnUpdateActionPerformed
        JFileChooser fileChooser = new JFileChooser();
        // The .frm filter only narrows what the chooser lists. Any selected file still goes to the
        // controller once the warning is accepted.
        fileChooser.setFileFilter(new FileNameExtensionFilter("MarkL Custom FX-25 firmware file", "frm"));
        fileChooser.setMultiSelectionEnabled(false);
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            if (JOptionPane.showConfirmDialog(null, "If you choose wrong file you can kill your device.\nDo you want to continue?", "MarkL Custom", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                // Cancelling either the chooser or the warning leaves the controller untouched.
                controller.upgradeFirmware(fileChooser.getSelectedFile());
            }
        }

    }//GEN-LAST:event_jbtnUpdateActionPerformed

    @Override
    public void updateFX25Type(int id) {
        // setSelectedIndex throws IllegalArgumentException for an id outside 0..2. The empty catch
        // drops it and the current selection stays. A valid id also notifies
        // jcmbTypeActionPerformed, which passes it to controller.setFX25Type.
        try {
            jcmbType.setSelectedIndex(id);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateSerialPorts(List<String> ports) {
        // Clearing the list and re-adding "-" can notify jcmbPortActionPerformed. The index tests
        // there make those events, with index -1 or with only "-" present, do nothing.
        jcmbPort.removeAllItems();
        // The list always ends up as "-", then the given ports in order, then "Auto detect". An
        // empty ports list gives just "-" and "Auto detect".
        jcmbPort.addItem("-");
        for (String port : ports) {
            ((DefaultComboBoxModel<String>) jcmbPort.getModel()).addElement(port);
        }
        // Must stay last, because jcmbPortActionPerformed treats the last index as auto detection.
        jcmbPort.addItem("Auto detect");
    }

    @Override
    public void generateReceiveEvent() {
        // Fires the same "loadConfig" event as a successful open or type change, so listeners
        // reload in the same way.
        this.firePropertyChange("loadConfig", true, false);
    }

    @Override
    public void selectSerialPort(String port) {
        // A null port is ignored.
        if (port != null) {
            try {
                // On this non-editable combo, a name that is not in the list leaves the selection
                // unchanged and any exception is swallowed. A listed name reaches
                // jcmbPortActionPerformed, which applies it through controller.setSerialPort and
                // enables or disables the three device buttons.
                jcmbPort.setSelectedItem(port);
            } catch (Exception e) {
            }
        }
    }
}
