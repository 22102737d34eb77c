package com.pririnor.fx25.view;

import com.pririnor.fx25.util.AWTUtilitiesWrapper;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class InfoDialog extends JDialog{

    /**
     * False by default, so window-close requests are ignored until setReady(true) is called;
     * formWindowClosing resets it to false each time it hides the dialog.
     */
    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Passes the opacity straight to AWTUtilitiesWrapper; the dialog keeps no opacity state of its
     * own.
     */
    public void setWindowTransparent(float opacity){
        AWTUtilitiesWrapper.setWindowOpacity(this, opacity);
    }

    /**
     * Owner and modality go to JDialog; all widgets are built before the constructor returns.
     */
    public InfoDialog(Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jlblWWW = new JLabel();
        jlblMail = new JLabel();
        jlblPhone = new JLabel();
        jlblLogo = new JLabel();
        jlblCopyrights = new JLabel();

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Northwind Audio");
        // Stays above other windows and is fixed in size, matching the bounds set at the end of
        // initComponents.
        setAlwaysOnTop(true);
        setName("infoDialog");
        setResizable(false);
        // Close requests are routed to formWindowClosing because the default close operation does
        // nothing.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formWindowClosing(e);
            }
        });

        //---- jlblWWW ----
        jlblWWW.setFont(new Font("Tahoma", Font.BOLD, 11));
        jlblWWW.setText("www.northwind-audio.example");
        // Hover changes the cursor of the whole dialog, not only of the label; leaving the label
        // restores the default cursor.
        jlblWWW.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                jlblWWWMouseEntered(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                jlblWWWMouseExited(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                jlblWWWMouseClicked(e);
            }
        });

        //---- jlblMail ----
        jlblMail.setFont(new Font("Tahoma", Font.BOLD, 11));
        jlblMail.setText("info@northwind-audio.example");
        jlblMail.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                jlblMailMouseEntered(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                jlblMailMouseExited(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                jlblMailMouseClicked(e);
            }
        });

        //---- jlblPhone ----
        jlblPhone.setFont(new Font("Tahoma", Font.BOLD, 11));
        // The phone label gets no mouse listener, so clicking it does nothing.
        jlblPhone.setText("+00 000 00 00 00");

        //---- jlblLogo ----
        jlblLogo.setHorizontalAlignment(SwingConstants.CENTER);
        jlblLogo.setIcon(new ImageIcon(getClass().getResource("/com/pririnor/fx25/ui/logo_info.png")));

        //---- jlblCopyrights ----
        jlblCopyrights.setFont(jlblCopyrights.getFont().deriveFont(jlblCopyrights.getFont().getSize() - 4f));
        // The font set just above is the label's default font shrunk by 4 points, e.g. a 12-point
        // default becomes 8.
        jlblCopyrights.setText("\u00a9 SAMPLE WORKS John Doe");
        jlblCopyrights.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jlblCopyrightsMouseClicked(e);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addComponent(jlblWWW)
                        .addComponent(jlblMail)
                        .addComponent(jlblPhone))
                    .addContainerGap(397, Short.MAX_VALUE))
                .addComponent(jlblLogo, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(487, Short.MAX_VALUE)
                    .addComponent(jlblCopyrights)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addComponent(jlblLogo, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jlblWWW)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jlblMail)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jlblPhone)
                            .addContainerGap())
                        .addComponent(jlblCopyrights)))
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a fixed 548 by 314 dialog on the default screen: on a 1920 by 1080 screen the
        // origin is ((1920-548)/2, (1080-314)/2) = (686, 383).
        setBounds((screenSize.width-548)/2, (screenSize.height-314)/2, 548, 314);
    }

    /**
     * Does nothing when Desktop or its BROWSE action is unsupported; a failure to launch the
     * browser is only logged, not shown to the user.
     */
    private void jlblWWWMouseClicked(MouseEvent e) {
        if(Desktop.isDesktopSupported()){
            try {
                if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                    Desktop.getDesktop().browse(new URI("http://www.northwind-audio.example"));
            } catch (URISyntaxException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same checks as jlblWWWMouseClicked, but with the MAIL action and a mailto URI.
     */
    private void jlblMailMouseClicked(MouseEvent e) {
        if(Desktop.isDesktopSupported()){
            try {
                if(Desktop.getDesktop().isSupported(Desktop.Action.MAIL))
                    Desktop.getDesktop().mail(new URI("mailto:info@northwind-audio.example"));
            } catch (URISyntaxException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void jlblWWWMouseEntered(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void jlblMailMouseEntered(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    private void jlblWWWMouseExited(MouseEvent e) {
        this.setCursor(Cursor.getDefaultCursor());
    }

    private void jlblMailMouseExited(MouseEvent e) {
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The hide is deferred to the event dispatch queue; when ready is false the close request is
     * dropped and the dialog stays visible.
     */
    private void formWindowClosing(WindowEvent e) {
        if(isReady())
            SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                setReady(false);
                setVisible(false);
            }
        });
    }

    private void jlblCopyrightsMouseClicked(MouseEvent e) {
        if(Desktop.isDesktopSupported()){
            try {
                if(Desktop.getDesktop().isSupported(Desktop.Action.MAIL))
                    Desktop.getDesktop().mail(new URI("mailto:john.doe@mail.example"));
            } catch (URISyntaxException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(InfoDialog.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private JLabel jlblWWW;
    private JLabel jlblMail;
    private JLabel jlblPhone;
    private JLabel jlblLogo;
    private JLabel jlblCopyrights;
}
