/*
 * Modal dialog that lists every bank as a checkable row and copies the bank chosen as source into
 * the rows the user ticks. The list is filled from the controller's bank names during
 * construction, and the caller is then expected to call setSourceBankIndex so that row is greyed
 * out and named in the header label. Mouse presses toggle enabled rows; Copy gathers the ticked
 * row indices, leaving out the source, passes them to the controller and closes the dialog, while
 * Cancel closes it without copying.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.ui.renderer.IndexCheckListItem;
import com.pririnor.fx25.ui.renderer.IndexCheckListRenderer;
import com.pririnor.fx25.view.controller.BanksCopyDialogController;
import com.pririnor.fx25.view.controller.BanksCopyDialogInterface;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

public class BanksCopyDialog extends javax.swing.JDialog implements BanksCopyDialogInterface {

    /**
     * Field initializers run before the constructor body, so the controller already exists when
     * initList asks it for bank names.
     */
    private BanksCopyDialogController controller = new BanksCopyDialogController(this); // Controller

    // Variables declaration
    private javax.swing.JButton jbtnCancel;
    private javax.swing.JButton jbtnCopy;
    private javax.swing.JLabel jlblSource;
    private javax.swing.JList jlstBanks;
    private javax.swing.JPanel jpnlButtons;
    private javax.swing.JPanel jpnlOptions;
    private javax.swing.JScrollPane jscpBanks;
    // End of variables declaration                   

    /**
     * Creates new form BanksCopyDialog
     *
     * @param parent
     * @param modal
     */
    public BanksCopyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
        // Must follow initComponents, which installs the DefaultListModel this method casts to.
        this.initList();
    }

    private void initList() {
        ((DefaultListModel) jlstBanks.getModel()).clear();
        for (String name : controller.getBanksNames()) {
            ((DefaultListModel) jlstBanks.getModel()).addElement(new IndexCheckListItem(name));
        }
    }

    public void setSourceBankIndex(int idx) {
        // The row is greyed out only when the controller accepts the index, and the index is used
        // directly as the model row, so list order has to match the controller's bank indices.
        if (controller.setSourceBankIndex(idx)) {
            ((IndexCheckListItem) (((DefaultListModel) jlstBanks.getModel()).getElementAt(idx))).setEnabled(false);
        }
        // Label text and repaint are deferred to the event thread, after the row state above has
        // changed.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // An empty source name gives "Copy bank to:", while a name such as Hall gives
                // "Copy bank \"Hall\" to:", because the closing quote is only appended in the
                // non-empty branch.
                jlblSource.setText("Copy bank" + (controller.getSourceBankName().isEmpty() ? " " : (" \"" + controller.getSourceBankName()) + "\" ") + "to:");
                jlstBanks.repaint();
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jpnlButtons = new javax.swing.JPanel();
        jbtnCopy = new javax.swing.JButton();
        jbtnCancel = new javax.swing.JButton();
        jpnlOptions = new javax.swing.JPanel();
        jscpBanks = new javax.swing.JScrollPane();
        jlstBanks = new javax.swing.JList();
        jlblSource = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sample FX Studio"); // NOI18N
        // Forces modality whatever flag the constructor received, so setVisible(true) blocks its
        // caller until the dialog closes.
        setModal(true);
        setName("banksCopyDialog"); // NOI18N
        setResizable(false);

        jbtnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/copy.png"))); // NOI18N
        jbtnCopy.setText("Copy"); // NOI18N
        jbtnCopy.setPreferredSize(new java.awt.Dimension(90, 25));
        jbtnCopy.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCopyActionPerformed(evt);
            }
        });
        jpnlButtons.add(jbtnCopy);

        jbtnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/cancel.png"))); // NOI18N
        jbtnCancel.setText("Cancel"); // NOI18N
        jbtnCancel.setPreferredSize(new java.awt.Dimension(90, 25));
        jbtnCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnCancelActionPerformed(evt);
            }
        });
        jpnlButtons.add(jbtnCancel);

        getContentPane().add(jpnlButtons, java.awt.BorderLayout.SOUTH);

        jpnlOptions.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jpnlOptions.setLayout(new java.awt.BorderLayout(5, 5));

        jlstBanks.setModel(new javax.swing.DefaultListModel());
        jlstBanks.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jlstBanks.setToolTipText("Select destination banks"); // NOI18N
        // The renderer draws the IndexCheckListItem rows, showing their ticked and enabled states.
        jlstBanks.setCellRenderer(new IndexCheckListRenderer());
        jlstBanks.setVisibleRowCount(16);
        jlstBanks.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                jlstBanksMousePressed(evt);
            }
        });
        jscpBanks.setViewportView(jlstBanks);

        jpnlOptions.add(jscpBanks, java.awt.BorderLayout.CENTER);

        jlblSource.setText("Copy bank X to:"); // NOI18N
        jpnlOptions.add(jlblSource, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jpnlOptions, java.awt.BorderLayout.CENTER);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 308x434 window; on a 1920x1080 screen it is placed at x = (1920-308)/2
        // = 806 and y = (1080-434)/2 = 323.
        setBounds((screenSize.width-308)/2, (screenSize.height-434)/2, 308, 434);
    }// </editor-fold>                        

    private void jbtnCancelActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Hiding and disposing run after the current event finishes, so the button handler returns
        // before the window goes away.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                setVisible(false);
                dispose();
            }
        });
    }

    private void jlstBanksMousePressed(java.awt.event.MouseEvent evt) {                                       
        // locationToIndex returns the nearest row, so a press below the last row maps to that last
        // row.
        int index = jlstBanks.locationToIndex(evt.getPoint());
        // Disabled rows, such as the source bank, ignore presses, so their tick state never
        // changes.
        if (((IndexCheckListItem) jlstBanks.getModel().getElementAt(index)).isEnabled()) {
            ((IndexCheckListItem) jlstBanks.getModel().getElementAt(index)).invertSelection();
        }
        jlstBanks.repaint();
    }

    private void jbtnCopyActionPerformed(java.awt.event.ActionEvent evt) {                                         
        List<Integer> destinationArray = new ArrayList<>();

        // Collects ticked rows in ascending order; with source 2 and rows 0, 2 and 5 ticked, the
        // result is [0, 5], because the source is skipped even if ticked.
        for (int i = 0; i < ((DefaultListModel) jlstBanks.getModel()).size(); i++) {
            if (i != controller.getSourceBankIndex()) {
                IndexCheckListItem item = (IndexCheckListItem) ((DefaultListModel) jlstBanks.getModel()).elementAt(i);
                if (item.isSelected()) {
                    destinationArray.add(i);
                }
            }
        }

        // Called even when nothing is ticked, in which case the controller receives an empty
        // array.
        controller.copyBanks(destinationArray.toArray(new Integer[0]));

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                setVisible(false);
                dispose();
            }
        });
    }                                        
}
