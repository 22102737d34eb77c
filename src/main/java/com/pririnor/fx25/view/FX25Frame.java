/*
 * Builds the main window: a tab pane holding four panels, with a toolbar panel above it, styled
 * through the Substance look and feel. The constructor's order matters: initComponents creates the
 * tab pane and panels that initFrame, initSubstance and initListeners then configure, so running
 * any of them first would hit null fields. Two paths reach the tabs by reflection on the event
 * dispatch thread. A toolbar property change named loadConfig or resetConfig calls each tab's
 * reloadView. Every tab switch refreshes the newly selected banks or sets panel, then calls each
 * tab's stopTableEditors.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.view.controller.BanksPanelInterface;
import com.pririnor.fx25.view.controller.SetsPanelInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.pushingpixels.lafwidget.tabbed.DefaultTabPreviewPainter;
import org.pushingpixels.substance.api.SubstanceConstants;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.combo.WidestComboPopupPrototype;

/**
 * MainFrame class
 */
public class FX25Frame extends JFrame {

    /**
     * Tab contents created in initComponents; of these, only toolbarPanel is used again
     * afterwards, to receive property-change events.
     */
    private MainPanel mainPanel;
    private ExpandersPanel expandersPanel;
    private ToolbarPanel toolbarPanel;
    private BanksPanel banksPanel;
    private SetsPanel setsPanel;

    
    public FX25Frame() {
        initComponents();
        // Runs after initComponents so the title it extends already holds the text set there.
        initFrame();
        // Needs jtbpMain, which initComponents creates, for its client properties.
        initSubstance();
        // toolbarPanel must already exist before a listener can be attached to it.
        initListeners();
    }
    
    
    /**
     * Initialize Listeners
     */
    private void initListeners(){
        // Add componentListener to the main frame. When shown -> pack()
        this.addComponentListener(new ComponentAdapter(){
            @Override
            public void componentShown(ComponentEvent e) {
                // Only sizes the frame once it is displayable; pack() lays out from the panels'
                // preferred sizes, and resizing is locked only afterwards so the packed size is
                // the one that stays.
                if(e.getComponent().isDisplayable()){
                    pack();
                    // Moves keyboard focus to the tab pane once the window is shown.
                    jtbpMain.grabFocus();
                    // refuse to change sizes after pack()...
                    setResizable(false);
                }
            }
        });
        
        // ToolBar listener
        toolbarPanel.addPropertyChangeListener(new PropertyChangeListener(){

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Any other property name fired by the toolbar is ignored; reloading happens only
                // after a configuration is loaded or reset.
                if(evt.getPropertyName().equals("loadConfig") ||
                        evt.getPropertyName().equals("resetConfig"))
                {
                    // later on the event dispatch thread
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // for each tab in tabbed pane run reloadView method for synchronizing loaded data
                            for(int z=0; z<jtbpMain.getTabCount(); z++){
                            try {
                                // Each tab component must declare a public no-argument reloadView;
                                // a tab without one raises NoSuchMethodException, which is logged
                                // while the loop goes on to the next tab. Exceptions thrown inside
                                // reloadView arrive wrapped as InvocationTargetException.
                                jtbpMain.getComponentAt(z).getClass().getMethod("reloadView", new Class[]{}).invoke(jtbpMain.getComponentAt(z));
                            } catch (IllegalAccessException ex) {
                                Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (IllegalArgumentException ex) {
                                Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (InvocationTargetException ex) {
                                Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (NoSuchMethodException ex) {
                                Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (SecurityException ex) {
                                Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            }
                            // Requests a garbage collection once every tab has been handled.
                            System.gc();
                        }
                    });
                }
            }
        });
    }
    
    
    
    /**
     * Tab previews and the content border are set as client properties of jtbpMain, so they affect
     * only that pane, while the UIManager entries and the skin apply application-wide.
     */
    private void initSubstance(){
        // Preview painter that enables a 320 by 280 pixel preview window for every tab, shown with
        // no extra delay, and turns off the overview dialog.
        DefaultTabPreviewPainter tabPrev = new DefaultTabPreviewPainter() {

            public boolean hasPreview(JTabbedPane tabPane, int tabIndex) {
                return true;
            }

            public boolean hasPreviewWindow(JTabbedPane tabPane, int tabIndex) {
                return true;
            }

            public boolean isSensitiveToEvents(JTabbedPane tabPane, int tabIndex) {
                return true;
            }

            public boolean hasOverviewDialog(JTabbedPane tabPane) {
                return false;
            }

            @Override
            public Dimension getPreviewWindowDimension(JTabbedPane tabPane, int tabIndex) {
                return new Dimension(320, 280);
            }

            @Override
            public int getPreviewWindowExtraDelay(JTabbedPane tabPane, int tabIndex) {
                return 0;
            }
        };
        
        jtbpMain.putClientProperty("lafwidgets.tabbedpanePreviewPainter", tabPrev);
        
        jtbpMain.putClientProperty("substancelaf.tabbedPaneContentBorderKind", SubstanceConstants.TabContentPaneBorderKind.SINGLE_FULL);
        
        UIManager.put("lafwidgets.textEditContextMenu", Boolean.TRUE);
        
        UIManager.put("substancelaf.comboPopupPrototype", new WidestComboPopupPrototype());
        
        UIManager.put("substancelaf.watermark.visible", true);
        // logo watermark in the center of the application (APP_CENTER)
        SubstanceLookAndFeel.setSkin(new FX25WatermarkSkin());
    }
    
    
    private void initFrame(){
        // Init window title
        StringBuilder sb = new StringBuilder(this.getTitle());
        // Appends " V" plus the version entry of the FX25 resource bundle to the title set in
        // initComponents, so the title reads "<title> V<version>".
        sb.append(" V").append(ResourceBundle.getBundle("com.pririnor.fx25.FX25").getString("version"));
        this.setTitle(sb.toString());
        
        // Init main frame icon
        try {
            // If the icon cannot be read, the IOException is logged and the frame keeps its
            // default icon.
            setIconImage(ImageIO.read(
                    getClass().getResource("/com/pririnor/fx25/ui/icon.png")
            ));
        } catch (IOException ex) {
            Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    
    
    /**
     * The change listener is registered before the tabs are added, so adding the first tab, which
     * selects it, can already call jtbpMainStateChanged.
     */
    private void initComponents() {
        jtbpMain = new JTabbedPane();
        mainPanel = new MainPanel();
        expandersPanel = new ExpandersPanel();
        banksPanel = new BanksPanel();
        setsPanel = new SetsPanel();
        toolbarPanel = new ToolbarPanel();

        //======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Base title; initFrame later appends the version to it.
        setTitle("Northwind Audio FX-25");

        //======== jtbpMain ========
        {
            // Tabs that do not fit stay on one scrollable row instead of wrapping.
            jtbpMain.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            jtbpMain.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    jtbpMainStateChanged(e);
                }
            });

            //---- tabMain ----
            jtbpMain.addTab("Main", mainPanel);

            //---- panelExpanders ----
            jtbpMain.addTab("Expanders", expandersPanel);

            //---- tabBanks ----
            jtbpMain.addTab("Banks/Presets", banksPanel);

            //---- tabSets ----
            jtbpMain.addTab("Sets", setsPanel);
        }
        // Tabs fill the center of the frame and the toolbar sits above them in the north.
        getContentPane().add(jtbpMain, BorderLayout.CENTER);
        getContentPane().add(toolbarPanel, BorderLayout.NORTH);
    }

    /**
     * Called on every selection change of the tab pane.
     */
    private void jtbpMainStateChanged(ChangeEvent e) {
        
        // Checked in this order, so a panel implementing both interfaces only gets refreshPresets;
        // a panel implementing neither goes straight to stopping editors.
        if(jtbpMain.getSelectedComponent() instanceof BanksPanelInterface){
            ((BanksPanelInterface)jtbpMain.getSelectedComponent()).refreshPresets();
        }
        else if(jtbpMain.getSelectedComponent() instanceof SetsPanelInterface){
            ((SetsPanelInterface)jtbpMain.getSelectedComponent()).refreshSets();
        }
        
        // stop editing in all tabs
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // for each tab in tabbed pane run stopTableEditors method
                for(int z=0; z<jtbpMain.getTabCount(); z++){
                try {
                    // Runs for every tab, including the one just left; tabs without a public
                    // no-argument stopTableEditors have the NoSuchMethodException logged and are
                    // skipped.
                    jtbpMain.getComponentAt(z).getClass().getMethod("stopTableEditors", new Class[]{}).invoke(jtbpMain.getComponentAt(z));
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(FX25Frame.class.getName()).log(Level.SEVERE, null, ex);
                }
                }

            }
        });
    }

    /**
     * Created in initComponents and read by all listeners, including the deferred ones.
     */
    private JTabbedPane jtbpMain;

}
