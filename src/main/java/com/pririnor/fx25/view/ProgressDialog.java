/*
 * Shows a message, a progress bar and an optional Cancel button while other code works. Setters
 * store the new value in a field at once and update the widget later through invokeLater, so each
 * queued update reads whatever the field holds when it runs. Progress only moves forward until it
 * is reset, and a negative value switches the bar to indeterminate. Cancel fires a
 * "progressCancel" property change and hides the dialog, so callers listen through the Component
 * property-change listeners.
 */
package com.pririnor.fx25.view;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class ProgressDialog extends JDialog {

    /**
     * Holds the highest value accepted since the last reset, which is the floor a new value must
     * exceed.
     */
    private int progressValue = 0;
    /**
     * Holds the latest message. If several updates are queued quickly, each of them may show only
     * the newest text.
     */
    private String textValue = "";
    private boolean cancellable = false;

    private JButton jbtnCancel;
    private JLabel jlblMessage;
    private JProgressBar jpbrProgress;

    public ProgressDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Starts as the label's initial " ", which keeps the label's height even when no message
        // is set.
        textValue = jlblMessage.getText();
        // Cancellation starts off, so the Cancel button starts hidden.
        jbtnCancel.setVisible(cancellable);
    }

    public void setMessage(String text) {
        textValue = text;
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jlblMessage.setText(textValue);
            }
        });
    }

    public void setProgressValue(int value) {
        // Non-negative values are applied only if they are larger than the last value applied, which
        // the bar may not show yet. Equal or smaller values are ignored. Any negative value
        // switches the bar back to indeterminate and hides its percentage text.
        if(value >= 0 && progressValue < value) {
            progressValue = value;
            if(jpbrProgress.isIndeterminate())
                jpbrProgress.setIndeterminate(false);

            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Reads the field at run time rather than the argument, so after calls with 10
                    // and then 20, both queued updates may set 20.
                    jpbrProgress.setValue(progressValue);
                }

            });
        } else if(value < 0) {
            // For example, after 40 a call with -1 makes the bar indeterminate. progressValue
            // stays 40, so a later 30 is ignored while 50 makes the bar determinate again, but its
            // percentage text stays hidden.
            jpbrProgress.setIndeterminate(true);
            jpbrProgress.setStringPainted(false);
        }
    }

    /**
     * Lets lower values apply again after a reset. The bar's indeterminate state is left as it is.
     */
    public void resetProgressValue() {
        progressValue = 0;
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                jpbrProgress.setValue(progressValue);
            }
        });
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        jbtnCancel.setVisible(cancellable);
    }
    
    private void initComponents() {
        jlblMessage = new JLabel();
        jpbrProgress = new JProgressBar();
        jbtnCancel = new JButton();

        // The window's close box does nothing, so only code or the Cancel button hides the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setTitle("MarkL Custom");
        setAlwaysOnTop(true);
        setName("progressDialog");
        setResizable(false);

        jlblMessage.setText(" ");

        jpbrProgress.setIndeterminate(true);
        jpbrProgress.setRequestFocusEnabled(false);
        jpbrProgress.setStringPainted(true);
        jpbrProgress.setVerifyInputWhenFocusTarget(false);

        jbtnCancel.setText("Cancel");
        jbtnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bar prefers a width of 380 and can grow without limit. The gap between the message
        // and Cancel prefers 312 and can grow, which keeps the button at the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jpbrProgress, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jlblMessage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 312, Short.MAX_VALUE)
                .addComponent(jbtnCancel)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jlblMessage)
                .addComponent(jbtnCancel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jpbrProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Sizes the dialog to its components' preferred sizes.
        pack();
    }

    private void jbtnCancelActionPerformed(ActionEvent evt) {
        // The old and new values differ, so every click notifies the listeners. The dialog is
        // hidden but not disposed, so it can be shown again.
        firePropertyChange("progressCancel", false, true);
        setVisible(false);
    }
}
