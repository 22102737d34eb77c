/*
 * Holds the whole editor state for one FX25 unit in a single shared instance: main, expander and
 * pedal button settings, tap switches, display and startup options, banks, sets and unit type. The
 * private constructor fills every list with freshly labelled defaults, resetModels refills the
 * same list objects in place, and loadFromFile swaps in new objects read from a file. saveToFile
 * and loadFromFile must write and read the thirteen objects in the same order and with the same
 * types. Getters hand out the live lists and array, so callers edit the model directly rather than
 * copies.
 */
package com.pririnor.fx25.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

// FX25 model singleton
public class FX25Model {

    // Pedals External Controller
    private List<ButtonsPedalDataModel> pedalsModel;
    // Main buttons
    private List<ButtonDataModel> buttonsModel;
    // Tap Button status
    private Boolean[] tapButtons;
    // Display preset names on the LCD
    private Boolean displayPresetsNames;
    // Quick programming
    private Boolean qPrograming;
    // Text displayed at startup
    private String startText;
    // First extra controller board
    private Boolean expander1;
    // Second extra controller board
    private Boolean expander2;
    // Expander buttons
    private List<ButtonDataModel> expanderButtonsModel1;
    private List<ButtonDataModel> expanderButtonsModel2;
    // Main banks data model
    private List<BankDataModel> banksModel;
    // Pedal sets
    private List<SetDataModel> setsModel;
    // Type of FX25
    private FX25Types fx25Type;

    /**
     * The List casts check only the outer type; element types are erased, so a wrong element class
     * surfaces later as a ClassCastException where an element is used, not here.
     */
    @SuppressWarnings("unchecked")
    public boolean loadFromFile(File file) {
        boolean ans = false;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // fis is assigned inside the expression so that, if the ObjectInputStream constructor
            // fails on a bad stream header, the finally block can still close the opened file.
            ois = new ObjectInputStream(fis = new FileInputStream(file));
            
            // Everything is read into locals first, so a file that fails partway leaves the model
            // as it was.
            FX25Types fx25Type = (FX25Types) ois.readObject();
            // The read order mirrors saveToFile one for one; moving or adding a field in one
            // method but not the other makes every later read get the wrong object.
            List<ButtonDataModel> buttonsModel = (List<ButtonDataModel>) ois.readObject();
            List<ButtonsPedalDataModel> pedalsModel = (List<ButtonsPedalDataModel>) ois.readObject();
            Boolean[] tapButtons = (Boolean[]) ois.readObject();
            Boolean displayPresetsNames = (Boolean) ois.readObject();
            Boolean qPrograming =(Boolean) ois.readObject();
            String startText = (String) ois.readObject();
            Boolean expander1 = (Boolean) ois.readObject();
            Boolean expander2 = (Boolean) ois.readObject();
            List<ButtonDataModel> expanderButtonsModel1 = (List<ButtonDataModel>) ois.readObject();
            List<ButtonDataModel> expanderButtonsModel2 = (List<ButtonDataModel>) ois.readObject();
            List<BankDataModel> banksModel = (List<BankDataModel>) ois.readObject();
            List<SetDataModel> setsModel = (List<SetDataModel>) ois.readObject();
            // Reached only after all thirteen reads succeed; from here the fields point to the
            // deserialized objects, so lists a caller fetched earlier through a getter no longer
            // belong to the model.
            this.fx25Type = fx25Type;
            this.buttonsModel = buttonsModel;
            this.pedalsModel = pedalsModel;
            this.tapButtons = tapButtons;
            this.displayPresetsNames = displayPresetsNames;
            this.qPrograming = qPrograming;
            this.startText = startText;
            this.expander1 = expander1;
            this.expander2 = expander2;
            this.expanderButtonsModel1 = expanderButtonsModel1;
            this.expanderButtonsModel2 = expanderButtonsModel2;
            this.banksModel = banksModel;
            this.setsModel = setsModel;
            ans = true;
        } catch (ClassNotFoundException | ClassCastException ex) {
            Logger.getLogger(FX25Model.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(FX25Model.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the ObjectInputStream also closes the wrapped FileInputStream, so fis is
                // closed directly only when the wrapper was never built.
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FX25Model.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        System.gc();
        return ans;
    }

    /**
     * Writes the thirteen objects in the order loadFromFile reads them, through Java
     * serialization, so every object in the lists must be Serializable; returns true only once all
     * writes and the flush succeed.
     */
    public boolean saveToFile(File file) {
        boolean ans = false;
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(fx25Type);
            oos.writeObject(buttonsModel);
            oos.writeObject(pedalsModel);
            oos.writeObject(tapButtons);
            oos.writeObject(displayPresetsNames);
            oos.writeObject(qPrograming);
            oos.writeObject(startText);
            oos.writeObject(expander1);
            oos.writeObject(expander2);
            oos.writeObject(expanderButtonsModel1);
            oos.writeObject(expanderButtonsModel2);
            oos.writeObject(banksModel);
            oos.writeObject(setsModel);
            oos.flush();
            ans = true;
        } catch (IOException ex) {
            Logger.getLogger(FX25Model.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(FX25Model.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return ans;
    }

    /**
     * Unlike the constructor, the create helpers are called with false, so they clear and refill
     * the current list objects and reuse the tap array; references held by callers stay valid and
     * see the default content. This relies on each of those fields being non-null.
     */
    public void resetModels() {
        // Recreate all models with default values
        createExpandersButtonsModels(false);
        createTapButtons(false);
        createPedalsModel(false);
        createButtonsModel(false);
        createBanksModel(false);
        createSetsModel(false);
        // Reset properties
        displayPresetsNames = Boolean.FALSE;
        qPrograming = Boolean.FALSE;
        startText = FX25Const.DEFAULT_START_TEXT;
        expander1 = Boolean.FALSE;
        expander2 = Boolean.FALSE;
        fx25Type = FX25Types.FX25;
        System.gc();
    }

    // Model singleton
    private FX25Model() {
        // Create initial models
        createButtonsModel(true);
        createPedalsModel(true);
        createTapButtons(true);
        createExpandersButtonsModels(true);
        createBanksModel(true);
        createSetsModel(true);
        // Set properties default
        displayPresetsNames = FX25Const.DEFAULT_DISP_PRESET_NAMES;
        qPrograming = FX25Const.DEFAULT_QPROGRAMMING;
        startText = FX25Const.DEFAULT_START_TEXT;
        expander1 = FX25Const.DEFAULT_EXP1_ENABLED;
        expander2 = FX25Const.DEFAULT_EXP2_ENABLED;
        fx25Type = FX25Types.FX25;
    }

    /**
     * Created lazily through the holder class: the JVM initializes FX25ModelHolder, and so runs
     * the constructor, once on the first call, and class initialization is thread-safe, so all
     * callers share one instance.
     */
    public static FX25Model getInstance() {
        return FX25ModelHolder.INSTANCE;
    }

    private static class FX25ModelHolder {

        private static final FX25Model INSTANCE = new FX25Model();
    }

    /**
     * Builds expander 1 with labels S13 to S18 (six buttons) and expander 2 with S19 to S27 (nine
     * buttons), since each END constant is exclusive; _new chooses between a new list and clearing
     * the existing one.
     */
    private void createExpandersButtonsModels(boolean _new) {
        if (_new) {
            expanderButtonsModel1 = new ArrayList<>();
            expanderButtonsModel2 = new ArrayList<>();
        } else {
            expanderButtonsModel1.clear();
            expanderButtonsModel2.clear();
        }

        for (int i = FX25Const.START_EXPANDERS_BUTTONS_1; i < FX25Const.END_EXPANDERS_BUTTONS_1; i++) {
            expanderButtonsModel1.add(new ButtonDataModel("S" + String.valueOf(i)));
        }
        for (int i = FX25Const.START_EXPANDERS_BUTTONS_2; i < FX25Const.END_EXPANDERS_BUTTONS_2; i++) {
            expanderButtonsModel2.add(new ButtonDataModel("S" + String.valueOf(i)));
        }
    }

    /**
     * With _new false the existing array is reused and its first MAX_TAP_BUTTONS (4) slots are set
     * to false.
     */
    private void createTapButtons(boolean _new) {
        if (_new) {
            tapButtons = new Boolean[FX25Const.MAX_TAP_BUTTONS];
        }
        for (int i = 0; i < FX25Const.MAX_TAP_BUTTONS; i++) {
            tapButtons[i] = false;
        }
    }

    private void createPedalsModel(boolean _new) {
        if (_new) {
            pedalsModel = new ArrayList<>();
        } else {
            pedalsModel.clear();
        }

        // The i + 1 gives 1-based labels, Pedal 1 and Pedal 2; the button, bank and set helpers
        // below number their entries the same way.
        for (int i = 0; i < FX25Const.MAX_PEDALS; i++) {
            pedalsModel.add(new ButtonsPedalDataModel("Pedal " + String.valueOf(i + 1)));
        }
    }

    private void createButtonsModel(boolean _new) {
        if (_new) {
            buttonsModel = new ArrayList<>();
        } else {
            buttonsModel.clear();
        }

        // Index i = 0 becomes button S1, through S12 for the twelfth.
        for (int i = 0; i < FX25Const.MAX_BUTTONS; i++) {
            buttonsModel.add(new ButtonDataModel("S" + String.valueOf(i + 1)));
        }
    }

    private void createBanksModel(boolean _new) {
        if (_new) {
            banksModel = new ArrayList<>();
        } else {
            banksModel.clear();
        }

        for (int i = 0; i < FX25Const.MAX_BANKS; i++) {
            banksModel.add(new BankDataModel("Bank " + String.valueOf(i + 1)));
        }
    }

    private void createSetsModel(boolean _new) {
        if (_new) {
            setsModel = new ArrayList<>();
        } else {
            setsModel.clear();
        }

        for (int i = 0; i < FX25Const.MAX_SETS; i++) {
            setsModel.add(new SetDataModel("Set " + String.valueOf(i + 1)));
        }
    }

    /// Models Getters 
    public List<ButtonDataModel> getButtonsModel() {
        return buttonsModel;
    }

    public List<ButtonsPedalDataModel> getPedalsModel() {
        return pedalsModel;
    }

    /**
     * An index outside the array throws inside the try and yields false, as does a null slot,
     * whose unboxing to boolean fails; the catch covers both.
     */
    public boolean getTapButton(int n) {
        try {
            return tapButtons[n];
        } catch (Exception ex) {
            return false;
        }
    }

    public Boolean[] getTapButtons() {
        return tapButtons;
    }

    /**
     * An out-of-range index is dropped without effect or log.
     */
    public void setTapButton(int n, boolean state) {
        try {
            tapButtons[n] = state;
        } catch (Exception ex) {
        }
    }

    public Boolean getDisplayPresetsNames() {
        return displayPresetsNames;
    }

    /**
     * These plain setters, unlike the button and pedal data models, store null as given.
     */
    public void setDisplayPresetsNames(Boolean displayPresetsNames) {
        this.displayPresetsNames = displayPresetsNames;
    }

    public Boolean getQPrograming() {
        return qPrograming;
    }

    public void setQPrograming(Boolean qPrograming) {
        this.qPrograming = qPrograming;
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public Boolean getExpander1() {
        return expander1;
    }

    public void setExpander1(Boolean expander1) {
        this.expander1 = expander1;
    }

    public Boolean getExpander2() {
        return expander2;
    }

    public void setExpander2(Boolean expander2) {
        this.expander2 = expander2;
    }

    public List<ButtonDataModel> getExpanderButtonsModel1() {
        return expanderButtonsModel1;
    }

    public List<ButtonDataModel> getExpanderButtonsModel2() {
        return expanderButtonsModel2;
    }

    public List<BankDataModel> getBanksModel() {
        return banksModel;
    }

    /**
     * A new array in list order, sized to the current bank list, which after a load may differ
     * from MAX_BANKS.
     */
    public String[] getBanksNames() {
        String[] names = new String[banksModel.size()];
        for (int i = 0; i < banksModel.size(); i++) {
            names[i] = banksModel.get(i).getName();
        }
        return names;
    }

    /**
     * Names come only from the first preset of the first bank, because setBanksProgramName writes
     * the same name into every preset of every bank; any slot that cannot be read, such as when
     * that preset has fewer than 16 programs, becomes an empty string.
     */
    public String[] getBanksProgramsNames() {
        String[] names = new String[FX25Const.MAX_PROGRAMS];
        for (int i = 0; i < FX25Const.MAX_PROGRAMS; i++) {
            try {
                names[i] = banksModel.get(0).getPresets().get(0).getPrograms().get(i).getName();
            } catch (Exception ex) {
                names[i] = "";
            }
        }
        return names;
    }

    /**
     * id is a 0-based program index, so id 0 renames the program built with number 1 in each
     * preset; an id outside the program list throws IndexOutOfBoundsException from List.get, and
     * presets visited before that keep their new name.
     */
    public void setBanksProgramName(int id, String name) {
        for (BankDataModel bdata : banksModel) {
            for (PresetDataModel pdata : bdata.getPresets()) {
                pdata.getPrograms().get(id).setName(name);
            }
        }
    }

    public List<SetDataModel> getSetsModel() {
        return setsModel;
    }

    public FX25Types getFX25Type() {
        return fx25Type;
    }

    public void setFX25Type(FX25Types fx25Type) {
        this.fx25Type = fx25Type;
    }
}
