/*
 * Holds one SetPanel per set, as counted by its controller, each in its own scrollable tab. Tab
 * titles count from 1 while panel ids count from 0. Refresh requests from the controller are
 * passed on to every SetPanel, and reloadView reassigns ids so each panel reloads its data.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.view.controller.SetsPanelController;
import com.pririnor.fx25.view.controller.SetsPanelInterface;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SetsPanel extends JPanel implements SetsPanelInterface{
    private SetsPanelController controller = new SetsPanelController(this);
    private SetPanel[] setPanels = null;
    private JTabbedPane jtbpSets;

    public SetsPanel() {
        initComponents();
        initSets();
    }

    private void initSets() {
        // The array is sized from getSetsCount, which the loop also reads on each pass; tab "Set
        // 1" gets id 0.
        setPanels = new SetPanel[controller.getSetsCount()];
        for (int i = 0; i < controller.getSetsCount(); i++) {
            setPanels[i] = new SetPanel();
            jtbpSets.addTab("Set " + (i + 1), setPanels[i]);
            setPanels[i].setId(i);
        }
    }

    
    private void initComponents() {

        jtbpSets = new JTabbedPane();

        setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));

        jtbpSets.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jtbpSets, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jtbpSets, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
        );
    }

    @Override
    public void refreshSets() {
        // Guards against a refresh request arriving before initSets has created the array.
        if(setPanels != null) {
            for (SetPanel panel : setPanels) {
                panel.refreshView();
            }
        }
    }

    public void stopTableEditors() {
    }

    /**
     * Calling setId again with each panel's own index makes it queue a fresh data reload.
     */
    public void reloadView() {
        for (int i = 0; i < setPanels.length; i++) {
            setPanels[i].setId(i);
        }
    }
}
