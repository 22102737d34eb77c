/*
 * Entry point: queues creation and display of the editor's main frame onto the Swing event
 * dispatch thread instead of building it on the launching thread.
 */
package com.pririnor.fx25;

import com.pririnor.fx25.view.FX25Frame;

import javax.swing.SwingUtilities;

/**
 * Starts the editor
 */
public class Main {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new FX25Frame().setVisible(true);
            }
        });
    }
}
