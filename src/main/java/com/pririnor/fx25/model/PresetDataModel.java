/*
 * Holds one preset of a bank: a display name, 28 on/off control states, 16 program entries, and
 * two pedal and two CCV entries. The no-argument constructor builds all four lists with fixed
 * sizes and defaults, and the getters return those live lists, which callers such as
 * FX25Model.setBanksProgramName edit in place.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Preset data model of a bank
public class PresetDataModel implements Serializable {

    // Program channels 
    private List<PresetsProgramDataModel> programs;
    // Control states, 28 entries
    private List<Boolean> controls;
    private List<PresetsPedalDataModel> pedals;
    private List<PresetsCCVDataModel> ccvs;
    // Preset name displayed
    private String name = FX25Const.DEFAULT_PRESET_NAME;

    public PresetDataModel(String name) {
        this();
        if (name != null) {
            this.name = name;
        }
    }

    public PresetDataModel() {
        // Initialize default values
        controls = new ArrayList<>(28);
        for (int i = 0; i < 28; i++) {
            controls.add(FX25Const.DEFAULT_PRESET_ENABLED);
        }
        // 16 programs
        programs = new ArrayList<>(FX25Const.MAX_PROGRAMS);
        for (int i = 0; i < FX25Const.MAX_PROGRAMS; i++) {
            // Programs get 1-based numbers, so list index 0 holds program 1 and index 15 holds
            // program 16.
            programs.add(new PresetsProgramDataModel(i + 1));
        }
        // 2 Pedals
        pedals = new ArrayList<>(FX25Const.MAX_PEDALS);
        for (int i = 0; i < FX25Const.MAX_PEDALS; i++) {
            pedals.add(new PresetsPedalDataModel("Pedal " + String.valueOf(i + 1)));
        }
        // 2 CCV
        ccvs = new ArrayList<>(FX25Const.MAX_PEDALS);
        for (int i = 0; i < FX25Const.MAX_PEDALS; i++) {
            ccvs.add(new PresetsCCVDataModel("CCV " + String.valueOf(i + 1)));
        }
    }

    public List<PresetsCCVDataModel> getCcvs() {
        return ccvs;
    }

    public List<Boolean> getControls() {
        return controls;
    }

    public String getName() {
        return name;
    }

    /**
     * Unlike ButtonDataModel.setName, null resets the name to the default instead of keeping the
     * current one.
     */
    public void setName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            this.name = FX25Const.DEFAULT_PRESET_NAME;
        }
    }

    public List<PresetsPedalDataModel> getPedals() {
        return pedals;
    }
    
    public List<PresetsProgramDataModel> getPrograms() {
        return programs;
    }
}
