/*
 * Lets the user pick the presets to which a source preset is copied. Preset names come from the
 * controller and each one becomes a checkable row. A click toggles a row unless that row is
 * disabled, and the source row is disabled once the controller accepts the source bank and preset.
 * Copy gathers the checked row indices, leaves out the source index, hands them to the controller
 * and closes the dialog. The controller must exist before the list is filled, and the list must
 * exist before the source is set.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.ui.renderer.IndexCheckListItem;
import com.pririnor.fx25.ui.renderer.IndexCheckListRenderer;
import com.pririnor.fx25.view.controller.PresetsCopyDialogController;
import com.pririnor.fx25.view.controller.PresetsCopyDialogInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PresetsCopyDialog extends JDialog implements
        PresetsCopyDialogInterface {

    private PresetsCopyDialogController controller;

    private JButton jbtnCancel;
    private JButton jbtnCopy;
    private JLabel jlblSource;
    private JList jlstPresets;
    private JPanel jpnlButtons;
    private JPanel jpnlOptions;
    private JScrollPane jscpPresets;

    public PresetsCopyDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The controller is created first because initList asks it for the preset names.
        controller = new PresetsCopyDialogController(this);
        initComponents();
        // initComponents must run before this, since it installs the DefaultListModel that
        // initList casts the list model to.
        initList();
    }

    /**
     * Every row is a new item, so all check marks and disabled flags from an earlier fill are
     * lost. The row index equals the position in the controller's name list.
     */
    private void initList() {
        ((DefaultListModel) jlstPresets.getModel()).clear();
        for(String presetName : controller.getPresetsNames()) {
            ((DefaultListModel) jlstPresets.getModel()).addElement(new IndexCheckListItem(presetName));
        }
    }

    public void setSourceBankAndPresetIndex(int bankIdx, int presetIdx) {
        // The source entry is disabled only when the controller accepts both the bank and the
        // preset index. presetIdx is also used as the list row, so it must fall within the list,
        // which is refilled with the accepted bank's presets first.
        if(controller.setSourceBankIndex(bankIdx)) {
            // Refilling the list clears any source row disabled by an earlier call before the new
            // source row is disabled.
            initList();
            if(controller.setSourcePresetIndex(presetIdx))
                ((IndexCheckListItem) jlstPresets.getModel().getElementAt(presetIdx)).setEnabled(false);
        }
        // The label and the repaint run later on the event thread. With an empty source name the
        // label reads "Copy preset to:"; with the name Lead it reads "Copy preset "Lead" to:".
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {    
                jlblSource.setText("Copy preset" + (controller.getSourcePresetName().isEmpty() ? " " : " \"" + controller.getSourcePresetName() + "\" ") + "to:");
                jlstPresets.repaint();
            }
            
        });
    }
    
    /**
     * Greys out one row so it cannot be toggled. Any exception, such as an index outside the list,
     * is ignored and leaves the list as it was.
     */
    public void setDisabledPreset(int idx) {
        try {
            ((IndexCheckListItem) jlstPresets.getModel().getElementAt(idx)).setEnabled(false);
        } catch (Exception ex) {}
    }

    private void initComponents() {
        jpnlButtons = new JPanel();
        jbtnCopy = new JButton();
        jbtnCancel = new JButton();
        jpnlOptions = new JPanel();
        jscpPresets = new JScrollPane();
        jlstPresets = new JList();
        jlblSource = new JLabel();

        // Closing the window disposes of the dialog, the same as Cancel does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("MarkL Custom");
        setModal(true);
        setName("presetsCopyDialog");
        setResizable(false);

        // The icons are loaded from the classpath, next to the UI package.
        jbtnCopy.setIcon(new ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/copy.png")));
        jbtnCopy.setText("Copy");
        jbtnCopy.setPreferredSize(new Dimension(90, 25));
        jbtnCopy.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnCopyActionPerformed(evt);
            }
        });
        jpnlButtons.add(jbtnCopy);

        jbtnCancel.setIcon(new ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/cancel.png")));
        jbtnCancel.setText("Cancel");
        jbtnCancel.setPreferredSize(new Dimension(90, 25));
        jbtnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnCancelActionPerformed(evt);
            }
        });
        jpnlButtons.add(jbtnCancel);

        getContentPane().add(jpnlButtons, BorderLayout.SOUTH);

        jpnlOptions.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpnlOptions.setLayout(new BorderLayout(5, 5));

        jlstPresets.setModel(new DefaultListModel());
        jlstPresets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jlstPresets.setToolTipText("Select destination presets");
        jlstPresets.setCellRenderer(new IndexCheckListRenderer());
        jlstPresets.setVisibleRowCount(16);
        jlstPresets.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                jlstPresetsMousePressed(evt);
            }
        });
        jscpPresets.setViewportView(jlstPresets);

        jpnlOptions.add(jscpPresets, BorderLayout.CENTER);

        jlblSource.setText("Copy preset X to:");
        jpnlOptions.add(jlblSource, BorderLayout.PAGE_START);

        getContentPane().add(jpnlOptions, BorderLayout.CENTER);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a fixed 308 by 334 dialog. On a 1920 by 1080 screen this gives x = (1920-308)/2
        // = 806 and y = (1080-334)/2 = 373.
        setBounds((screenSize.width-308)/2, (screenSize.height-334)/2, 308, 334);
    }

    private void jbtnCancelActionPerformed(ActionEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // The dialog is hidden and then disposed on the event thread. Nothing is copied on
                // this path.
                setVisible(false);
                dispose();
            }
        });
    }

    private void jlstPresetsMousePressed(MouseEvent evt) {

        // locationToIndex returns the nearest row even for points below the last row, which is why
        // the cell bounds are also checked.
        int index = jlstPresets.locationToIndex(evt.getPoint());
        // Check state lives in each item, not in the JList selection. Clicking a disabled row,
        // such as the source, or the space below the last row leaves every row unchanged.
        if(index >= 0 && jlstPresets.getCellBounds(index, index).contains(evt.getPoint())
                && ((IndexCheckListItem) jlstPresets.getModel().getElementAt(index)).isEnabled())
            ((IndexCheckListItem) jlstPresets.getModel().getElementAt(index)).invertSelection();

        // Toggling changes only the item object, and the model fires no event for that, so the
        // list must be repainted by hand.
        jlstPresets.repaint();
    }

    private void jbtnCopyActionPerformed(ActionEvent evt) {

        List<Integer> destinationArray = new ArrayList<Integer>();
        // The source index is skipped even if its row is checked. For example, with source 2 and
        // rows 0, 2 and 5 checked, the result is [0, 5].
        for(int i = 0; i < ((DefaultListModel) jlstPresets.getModel()).size(); i++)
            if(i != controller.getSourcePresetIndex()) {
                IndexCheckListItem item = (IndexCheckListItem) ((DefaultListModel) jlstPresets.getModel()).elementAt(i);
                if(item.isSelected())
                    destinationArray.add(i);
            }
        // The array may be empty when no row is checked. Row indices are passed in ascending
        // order.
        controller.copyPresets(destinationArray.toArray(new Integer[] {}));
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                setVisible(false);
                dispose();
            }
        });
            

    }
}
