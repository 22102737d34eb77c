/*
 * GUI tests for the copy dialogs opened from the first pop-up item of the bank list and of the
 * preset tabs. Each test marks a source in the FX25Model singleton, selects it, opens the dialog,
 * ticks rows in its check list and presses Copy, then checks the dialog items' enabled and tick
 * states and which banks or presets now hold the source's data. The source's own row is expected
 * to stay disabled and unticked.
 */
package com.pririnor.fx25;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.ui.renderer.IndexCheckListItem;
import com.pririnor.fx25.view.BanksPanel;
import com.pririnor.fx25.view.FX25Frame;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

/**
 * Copy bank to ... and Copy preset to ..., from the Banks/Presets tab's pop-up menus.
 */
public class CopyTest {

    private BanksPanel banks;
    private JList<?> bankList;

    @Before
    public void start() throws Exception {
        FX25Frame frame = Gui.frame();
        Gui.reset();
        banks = Gui.find(frame, BanksPanel.class, c -> true);
        // The bank list is the first JList found inside the banks panel.
        bankList = Gui.find(banks, JList.class, c -> true);
    }

    private void selectBank(int index) throws Exception {
        Gui.onEdt(() -> {
            bankList.setSelectedIndex(index);
            return null;
        });
        Gui.flush();
    }

    private static AbstractButton menuItem(JComponent owner) {
        // The copy action is taken to be item 0 of the pop-up menu; a different menu order would
        // make these tests click something else.
        return (AbstractButton) owner.getComponentPopupMenu().getComponent(0);
    }

    /** Ticks the rows in the dialog's list, clicks Copy and returns the list's items. */
    private static IndexCheckListItem[] tickAndCopy(int... rows) throws Exception {
        JList<?> list = Gui.inDialog(JList.class);
        for (int row : rows) {
            Gui.press(list, row);
        }
        // Items are captured while the dialog is open so their tick and enabled states at copy
        // time can be asserted after it closes.
        IndexCheckListItem[] items = new IndexCheckListItem[list.getModel().getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (IndexCheckListItem) list.getModel().getElementAt(i);
        }
        Gui.click(Gui.button(list.getRootPane(), "Copy"));
        // Waits until the list is no longer showing, that is, until the dialog has closed.
        Gui.waitFor(() -> list.isShowing() ? null : true);
        Gui.flush();
        return items;
    }

    @Test
    public void bankIsCopiedToTheChosenBanks() throws Exception {
        List<BankDataModel> model = FX25Model.getInstance().getBanksModel();
        model.get(1).setName("Source");
        model.get(1).getPresets().get(3).getCcvs().get(0).setValue(77);
        model.get(1).getPresets().get(8).getPrograms().get(2).setEnabled(true);
        // The source is bank index 1.
        selectBank(1);

        Gui.click(menuItem(bankList));
        // Row 1 is the source itself and must stay disabled and unticked, so only banks 5 and 9
        // receive the copy.
        IndexCheckListItem[] items = tickAndCopy(1, 5, 9);

        assertFalse(items[1].isEnabled());
        assertFalse(items[1].isSelected());
        for (int bank : new int[]{5, 9}) {
            assertEquals("Source", model.get(bank).getName());
            assertEquals(77, (int) model.get(bank).getPresets().get(3).getCcvs().get(0).getValue());
            assertTrue(model.get(bank).getPresets().get(8).getPrograms().get(2).getEnabled());
        }
        // Bank 6 was not ticked and keeps its default name, which numbers banks from one: index 6
        // is "Bank 7".
        assertEquals("Bank 7", model.get(6).getName());
        // The list model shows the new name at row 5, so the list was refreshed after the copy.
        assertEquals("Source", bankList.getModel().getElementAt(5));
    }

    @Test
    public void presetIsCopiedWithinTheSourceBank() throws Exception {
        List<PresetDataModel> bank2 = FX25Model.getInstance().getBanksModel().get(2).getPresets();
        for (int i = 0; i < bank2.size(); i++) {
            // Each preset is named by its one-based position, P1 to P9, so the dialog labels can
            // be checked in order.
            bank2.get(i).setName("P" + (i + 1));
        }
        bank2.get(1).getControls().set(7, true);
        bank2.get(1).getPedals().get(0).setCC(64);
        // With expander 1 every preset can be chosen, the last one too.
        JTabbedPane main = Gui.tabs(Gui.frame(), "Main");
        JCheckBox expander1 = Gui.find(Gui.frame(), JCheckBox.class, c -> "Expander #1".equals(c.getText()));
        Gui.onEdt(() -> {
            main.setSelectedIndex(1);
            expander1.doClick();
            main.setSelectedIndex(2);
            return null;
        });
        selectBank(2);
        JTabbedPane presets = Gui.tabs(banks, "Preset 1");
        Gui.onEdt(() -> {
            // Tab index 1 is preset 2, the copy source.
            presets.setSelectedIndex(1);
            return null;
        });

        Gui.click(menuItem(presets));
        JList<?> list = Gui.inDialog(JList.class);
        Gui.onEdt(() -> {
            // below the last row, where there is no preset
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, 1, list.getHeight() - 1, 1, false));
            return null;
        });
        // Row 4, preset 5, is the one target; items[8] staying unticked below shows the press
        // beneath the last row ticked nothing.
        IndexCheckListItem[] items = tickAndCopy(4);

        for (int i = 0; i < items.length; i++) {
            assertEquals("P" + (i + 1), items[i].toString());
        }
        assertFalse(items[1].isEnabled());
        assertFalse(items[8].isSelected());
        // Preset 5 takes the source's name P2 while preset 9, not a target, keeps P9.
        assertEquals("P2", bank2.get(4).getName());
        assertEquals("P9", bank2.get(8).getName());
        assertTrue(bank2.get(4).getControls().get(7));
        assertEquals(64, (int) bank2.get(4).getPedals().get(0).getCC());
        assertFalse(bank2.get(3).getControls().get(7));
        // The same preset in bank 0 is untouched, so the copy stayed inside bank 2.
        PresetDataModel otherBank = FX25Model.getInstance().getBanksModel().get(0).getPresets().get(4);
        assertFalse(otherBank.getControls().get(7));
    }
}
