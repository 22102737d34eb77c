/*
 * Builds the main editing panel: a buttons table, a pedals table, four tap-button checkboxes, two
 * display checkboxes and a length-limited start text field, all backed by one MainPanelController.
 * The constructor creates and lays out the widgets at once, then queues runnables on the Swing
 * event thread that fill the tables from the controller, set column widths, editors and renderers,
 * and copy the controller's flags and text into the widgets. After that, item and document
 * listeners push each user change back to the controller. Callers use reloadView to re-read the
 * controller after its data changes, and stopTableEditors to commit an open cell edit.
 */
package com.pririnor.fx25.view;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.ButtonsPedalDataModel;
import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.ui.editor.ButtonsGroupsCellEditor;
import com.pririnor.fx25.ui.editor.ButtonsTypeCellEditor;
import com.pririnor.fx25.ui.editor.PedalsPotTypeCellEditor;
import com.pririnor.fx25.ui.editor.SpinnerCellEditor;
import com.pririnor.fx25.ui.editor.StringCellEditor;
import com.pririnor.fx25.ui.renderer.ButtonsBooleanCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsDefaultCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsGroupCellRenderer;
import com.pririnor.fx25.ui.renderer.ButtonsTypeCellRenderer;
import com.pririnor.fx25.ui.renderer.PedalsPotTypeCellRenderer;
import com.pririnor.fx25.ui.table.ButtonsTableHeader;
import com.pririnor.fx25.ui.table.ButtonsTableModel;
import com.pririnor.fx25.ui.table.PedalsExtTableHeader;
import com.pririnor.fx25.ui.table.PedalsExtTableModel;
import com.pririnor.fx25.view.controller.MainPanelController;
import com.pririnor.fx25.view.controller.MainPanelInterface;

import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Klasa głównego panelu.
 * 
 */
@SuppressWarnings("serial")
public class MainPanel extends JPanel implements MainPanelInterface {

	/**
	 * Field initializers run before the constructor body, so the controller receives this panel
	 * while every component field below is still null.
	 */
	private MainPanelController controller = new MainPanelController(this);

	private JCheckBox jchbDisplay;
	private JCheckBox jchbQProgramming;
	private JCheckBox jchbTapBtnS11;
	private JCheckBox jchbTapBtnS12;
	private JCheckBox jchbTapBtnS5;
	private JCheckBox jchbTapBtnS6;
	private JLabel jlblText;
	private JPanel jpnlDisp;
	private JPanel jpnlTap;
	private JScrollPane jscpButtons;
	private JScrollPane jscpPedals;
	private JTable jtblButtons;
	private JTable jtblPedals;
	private JTextField jtxfText;

	/**
	 * Konstruktor klasy.
	 */
	public MainPanel() {
		// initComponents must come first, because the runnables queued by initTables and
		// initOthers read the table, checkbox and text field references it assigns.
		initComponents();
		initTables();
		initOthers();
	}

	/**
	 * Metoda inicjalizująca tabele.
	 */
	private void initTables() {
		// invokeLater defers the work until after the constructor returns and runs it on the event
		// dispatch thread. The two table runnables and the one from initOthers run in the order
		// they were queued.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// One row is added per ButtonDataModel, in the order the controller's collection
				// yields them.
				for (ButtonDataModel data : controller.getButtonsData())
					((ButtonsTableModel) jtblButtons.getModel()).addRow(data);

				// Tabela przycisków.
				FontMetrics fm = jtblButtons.getFontMetrics(jtblButtons.getTableHeader().getFont());
				// The label column gets a fixed 50 px cap. Every other capped column gets its
				// header text width plus 25 px of padding, so a header that measures 40 px limits
				// its column to 65 px.
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.LABEL.ordinal()).setMaxWidth(50);
				int wdt = fm.stringWidth(ButtonsTableHeader.ENABLED.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.ENABLED.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.MIDI_1.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.CC_1.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.MIDI_ENABLED.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.MIDI_2.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.CC_2.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.VOFF.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.VON.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.BUTTONTYPE.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(ButtonsTableHeader.GROUP.getText()) + 25;
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setMaxWidth(wdt);

				// Columns with a special type get their own editor and renderer. Numeric columns
				// get spinners whose minimum and maximum come from FX25Const: MIDI channel, CC
				// number, or on/off value.
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellEditor(new ButtonsTypeCellEditor());
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.BUTTONTYPE.ordinal()).setCellRenderer(new ButtonsTypeCellRenderer());
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellEditor(new ButtonsGroupsCellEditor());
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.GROUP.ordinal()).setCellRenderer(new ButtonsGroupCellRenderer());
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_ENABLED.ordinal()).setCellRenderer(new ButtonsBooleanCellRenderer());
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.MIDI_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.CC_1.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.CC_2.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.VOFF.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.VON.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_VALUE_ON_OFF, FX25Const.MAX_VALUE_ON_OFF));
				jtblButtons.getColumnModel().getColumn(ButtonsTableHeader.NAME.ordinal()).setCellEditor(new StringCellEditor(FX25Const.MAX_BUTTONS_STRING_LEN));
				// These renderers apply to String and Integer columns that have no column-specific
				// renderer set above.
				jtblButtons.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
				jtblButtons.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());

				// Both scroll bars are disabled, so the viewport's preferred size decides how much
				// is visible. It is taken from the table's full preferred size after the rows are
				// added, so every row fits.
				jtblButtons.setPreferredScrollableViewportSize(jtblButtons.getPreferredSize());
				jtblButtons.setFillsViewportHeight(true);

				// setRowSelectionInterval throws IllegalArgumentException when the table has no
				// rows. The empty catch then leaves the table with no selection.
				try {
					jtblButtons.setRowSelectionInterval(0, 0);
				} catch (Exception ex) {
				}
			}
		});
		// The pedals table is set up the same way as the buttons table, in its own queued
		// runnable.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (ButtonsPedalDataModel data : controller.getPedalsData())
					((PedalsExtTableModel) jtblPedals.getModel()).addRow(data);

				// Tabela pedałów.
				FontMetrics fm = jtblPedals.getFontMetrics(jtblPedals.getTableHeader().getFont());
				// The pedal label column gets a wider fixed cap of 90 px. ENABLED, MIDI and CC use
				// header width plus 25 px.
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.LABEL.ordinal()).setMaxWidth(90);
				int wdt = fm.stringWidth(PedalsExtTableHeader.ENABLED.getText()) + 25;
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.ENABLED.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(PedalsExtTableHeader.MIDI.getText()) + 25;
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.MIDI.ordinal()).setMaxWidth(wdt);
				wdt = fm.stringWidth(PedalsExtTableHeader.CC.getText()) + 25;
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.CC.ordinal()).setMaxWidth(wdt);

				// The pot type column gets a dedicated renderer and editor. MIDI and CC reuse the
				// spinner ranges used by the buttons table.
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.POT_TYPE.ordinal()).setCellRenderer(new PedalsPotTypeCellRenderer());
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.POT_TYPE.ordinal()).setCellEditor(new PedalsPotTypeCellEditor());
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.MIDI.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_MIDI_CH, FX25Const.MAX_MIDI_CH));
				jtblPedals.getColumnModel().getColumn(PedalsExtTableHeader.CC.ordinal()).setCellEditor(new SpinnerCellEditor(FX25Const.MIN_CC, FX25Const.MAX_CC));
				jtblPedals.setDefaultRenderer(String.class, new ButtonsDefaultCellRenderer());
				jtblPedals.setDefaultRenderer(Integer.class, new ButtonsDefaultCellRenderer());

				jtblPedals.setPreferredScrollableViewportSize(jtblPedals.getPreferredSize());
				jtblPedals.setFillsViewportHeight(true);

				// Selects the first pedal row. An empty table leaves no selection, for the same
				// reason as above.
				try {
					jtblPedals.setRowSelectionInterval(0, 0);
				} catch (Exception ex) {
				}
			}
		});
	}

	/**
	 * Metoda inicjalizująca pozostałe komponenty panelu.
	 */
	private void initOthers() {
		// Runs after both table runnables. setSelected fires the item listeners added in
		// initComponents whenever the state changes, so each of these calls also writes the value
		// it just read back to the controller.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jchbTapBtnS5.setSelected(controller.isTapButton(0));
				jchbTapBtnS6.setSelected(controller.isTapButton(1));
				jchbTapBtnS11.setSelected(controller.isTapButton(2));
				jchbTapBtnS12.setSelected(controller.isTapButton(3));

				jchbDisplay.setSelected(controller.isDisplayPresetsNames());
				jchbQProgramming.setSelected(controller.isQuickProgramming());
				// The text is set before the document listener is attached, so this first load is
				// not echoed back to the controller. The length-limiting document still applies.
				// If the controller's text is longer than MAX_STRING_LEN, the insert is rejected
				// and the field is left empty.
				jtxfText.setText(controller.getStartText());
				jtxfText.getDocument().addDocumentListener(new DocumentListener() {
					// Each insert or removal sends the whole current text rather than just the
					// changed part.
					public void insertUpdate(DocumentEvent e) {
						controller.setStartText(jtxfText.getText());
					}

					// setText replaces text by removing and then inserting. A later setText
					// therefore reaches the controller twice: first as an empty string, then as
					// the new text.
					public void removeUpdate(DocumentEvent e) {
						controller.setStartText(jtxfText.getText());
					}

					// For a plain document this reports only attribute changes, which do not
					// change the text, so nothing is sent.
					public void changedUpdate(DocumentEvent e) {
					}
				});
			}
		});
	}

	/**
	 * Metoda tworząca komponenty widoku.
	 */
	private void initComponents() {

		// Every component is created before any configuration, because the listeners and layouts
		// below refer to several fields at once.
		jscpButtons = new JScrollPane();
		jtblButtons = new JTable();
		jscpPedals = new JScrollPane();
		jtblPedals = new JTable();
		jpnlTap = new JPanel();
		jchbTapBtnS5 = new JCheckBox();
		jchbTapBtnS11 = new JCheckBox();
		jchbTapBtnS6 = new JCheckBox();
		jchbTapBtnS12 = new JCheckBox();
		jpnlDisp = new JPanel();
		jchbDisplay = new JCheckBox();
		jchbQProgramming = new JCheckBox();
		jlblText = new JLabel();
		jtxfText = new JTextField();

		setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));

		// Tabela przycisków.
		jscpButtons.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// With both scroll bars disabled, the table is never scrollable. Its visible size comes
		// from the viewport size set in initTables.
		jscpButtons.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jtblButtons.setModel(new ButtonsTableModel());
		// When the table is resized, only the last column absorbs the change, so the capped
		// columns keep their widths.
		jtblButtons.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		jtblButtons.setRowHeight(20);
		jtblButtons.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jtblButtons.setShowHorizontalLines(false);
		// Header dragging is disabled so the view column order stays equal to the enum ordinals
		// that initTables uses to find columns.
		jtblButtons.getTableHeader().setReorderingAllowed(false);
		jscpButtons.setViewportView(jtblButtons);

		// Tabela pedałów.
		jscpPedals.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jscpPedals.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		// The pedals table gets the same row height, single selection and fixed column order as
		// the buttons table.
		jtblPedals.setModel(new PedalsExtTableModel());
		jtblPedals.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		jtblPedals.setRowHeight(20);
		jtblPedals.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jtblPedals.setShowHorizontalLines(false);
		jtblPedals.getTableHeader().setReorderingAllowed(false);
		jscpPedals.setViewportView(jtblPedals);

		// Panel przycisków tap.
		jpnlTap.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		// A 2x2 grid fills row by row in add order. S5 and S11 form the first row, and S6 and S12
		// form the second.
		jpnlTap.setLayout(new GridLayout(2, 2, 5, 0));

		jchbTapBtnS5.setText("Tap button S5");
		// The listener fires on both selection and deselection. The handler reads isSelected
		// instead of the event, so it always sends the current state.
		jchbTapBtnS5.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbTapBtnS5ItemStateChanged(evt);
			}
		});
		jpnlTap.add(jchbTapBtnS5);

		jchbTapBtnS11.setText("Tap button S11");
		jchbTapBtnS11.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbTapBtnS11ItemStateChanged(evt);
			}
		});
		jpnlTap.add(jchbTapBtnS11);

		jchbTapBtnS6.setText("Tap button S6");
		jchbTapBtnS6.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbTapBtnS6ItemStateChanged(evt);
			}
		});
		jpnlTap.add(jchbTapBtnS6);

		jchbTapBtnS12.setText("Tap button S12");
		jchbTapBtnS12.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbTapBtnS12ItemStateChanged(evt);
			}
		});
		jpnlTap.add(jchbTapBtnS12);

		// Panel wyświetlania.
		jpnlDisp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		jchbDisplay.setText("Display presets names");
		jchbDisplay.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbDisplayItemStateChanged(evt);
			}
		});

		jchbQProgramming.setText("Quick programming");
		jchbQProgramming.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				jchbQProgrammingItemStateChanged(evt);
			}
		});

		jlblText.setText("Start text:");

		jtxfText.setColumns(16);
		// An insert is accepted only if the current length plus the inserted length stays within
		// MAX_STRING_LEN. An over-long insert is dropped whole, not trimmed. With a limit of 16
		// and 14 characters present, a 3-character paste is rejected and a 2-character one is
		// kept.
		jtxfText.setDocument(new PlainDocument() {
			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				if ((jtxfText.getText().length() + str.length()) <= FX25Const.MAX_STRING_LEN)
					super.insertString(offs, str, a);
			}
		});
		// This initial text is replaced later by the controller's start text in initOthers.
		jtxfText.setText("ACME EFFECTS");

		GroupLayout jpnlDispLayout = new GroupLayout(jpnlDisp);
		jpnlDisp.setLayout(jpnlDispLayout);
		// The two checkboxes sit side by side with an 18 px gap. Below them, the label is followed
		// by the field, which starts at 258 px and may stretch.
		jpnlDispLayout.setHorizontalGroup(
			jpnlDispLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(jpnlDispLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(jpnlDispLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(jpnlDispLayout.createSequentialGroup()
							.addComponent(jchbDisplay)
							.addGap(18, 18, 18)
							.addComponent(jchbQProgramming))
						.addGroup(jpnlDispLayout.createSequentialGroup()
							.addComponent(jlblText)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(jtxfText, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// Vertically there are two baseline-aligned rows. The trailing gap may grow, so both rows
		// stay at the top of the panel.
		jpnlDispLayout.setVerticalGroup(
			jpnlDispLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(jpnlDispLayout.createSequentialGroup()
					.addGroup(jpnlDispLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jchbDisplay)
						.addComponent(jchbQProgramming))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(jpnlDispLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jlblText)
						.addComponent(jtxfText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The buttons table spans the full width, starting at 920 px. The pedals table is fixed at
		// 400 px. The tap and display panels share the bottom row.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addComponent(jscpButtons, GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addComponent(jscpPedals, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
				.addGroup(layout.createSequentialGroup()
					.addComponent(jpnlTap, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(jpnlDisp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		// The components stack top to bottom, with 18 px gaps: buttons table, pedals table, then
		// the row holding both option panels.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(jscpButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(jscpPedals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(jpnlDisp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jpnlTap, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
		);

		// Both option panels get the height of the taller one.
		layout.linkSize(SwingConstants.VERTICAL, jpnlDisp, jpnlTap);

	}

	// Tap button S5 item state changed.
	private void jchbTapBtnS5ItemStateChanged(ItemEvent evt) {
		// Indexes 0 to 3 map to S5, S6, S11 and S12. initOthers and reloadView read the tap flags
		// with the same mapping.
		controller.setTapButton(0, jchbTapBtnS5.isSelected());
	}

	// Tap button S6 item state changed.
	private void jchbTapBtnS6ItemStateChanged(ItemEvent evt) {
		controller.setTapButton(1, jchbTapBtnS6.isSelected());
	}

	// Tap button S11 item state changed.
	private void jchbTapBtnS11ItemStateChanged(ItemEvent evt) {
		controller.setTapButton(2, jchbTapBtnS11.isSelected());
	}

	// Tap button S12 item state changed.
	private void jchbTapBtnS12ItemStateChanged(ItemEvent evt) {
		controller.setTapButton(3, jchbTapBtnS12.isSelected());
	}

	// Display item state changed.
	private void jchbDisplayItemStateChanged(ItemEvent evt) {
		// Sends the checkbox's current state, which also runs when reloadView or initOthers sets
		// it from the controller.
		controller.setDisplayPresetNames(jchbDisplay.isSelected());
	}

	// Quick programming item state changed.
	private void jchbQProgrammingItemStateChanged(ItemEvent evt) {
		// Like the other handlers, this ignores the event and reads the checkbox state directly.
		controller.setQuickProgramming(jchbQProgramming.isSelected());
	}

	/**
	 * Metoda wyświetlająca komunikat o błędzie.
	 * 
	 * @param message
	 *            wyświetlana treść.
	 */
	@Override
	public void showError(String message) {
		// With a null parent, the dialog is not attached to this panel's window. The call blocks
		// until the user closes it.
		JOptionPane.showMessageDialog(null, message, "Acme Effects", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Metoda kończąca edycję komórek tabel.
	 */
	public void stopTableEditors() {
		// getCellEditor is null when no cell is being edited. When one is, stopCellEditing tries
		// to commit the typed value to the model. Its boolean result is ignored, so an edit the
		// editor rejects stays open.
		TableCellEditor cellEditor = jtblPedals.getCellEditor();
		if (cellEditor != null)
			cellEditor.stopCellEditing();
		// The buttons table is handled after the pedals table. The two checks do not depend on
		// each other.
		cellEditor = jtblButtons.getCellEditor();
		if (cellEditor != null)
			cellEditor.stopCellEditing();
	}

	/**
	 * Metoda odświeżająca widok danymi z kontrolera.
	 */
	public void reloadView() {
		// Three runnables are queued: the buttons table, the pedals table, then the other widgets.
		// Each table is cleared and refilled from the controller, so rows removed from the
		// controller's data disappear.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((ButtonsTableModel) jtblButtons.getModel()).removeAllRows();
				for (ButtonDataModel data : controller.getButtonsData())
					((ButtonsTableModel) jtblButtons.getModel()).addRow(data);
				try {
					// As in initTables, an empty table makes this throw, and the catch leaves no
					// row selected.
					jtblButtons.setRowSelectionInterval(0, 0);
				} catch (Exception ex) {
				}
			}
		});
		// The pedals table is rebuilt the same way, in the next queued runnable.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((PedalsExtTableModel) jtblPedals.getModel()).removeAllRows();
				for (ButtonsPedalDataModel data : controller.getPedalsData())
					((PedalsExtTableModel) jtblPedals.getModel()).addRow(data);
				try {
					jtblPedals.setRowSelectionInterval(0, 0);
				} catch (Exception ex) {
				}
			}
		});
		// Here the document listener is already attached. Each setSelected that changes state
		// calls back into the controller with the value it just supplied. setText sends an empty
		// start text and then the new one.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jchbTapBtnS5.setSelected(controller.isTapButton(0));
				jchbTapBtnS6.setSelected(controller.isTapButton(1));
				jchbTapBtnS11.setSelected(controller.isTapButton(2));
				jchbTapBtnS12.setSelected(controller.isTapButton(3));

				jchbDisplay.setSelected(controller.isDisplayPresetsNames());
				jchbQProgramming.setSelected(controller.isQuickProgramming());
				jtxfText.setText(controller.getStartText());
			}
		});
	}

}
