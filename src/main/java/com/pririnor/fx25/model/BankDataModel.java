/*
 * Holds one bank: a display name and a list filled at construction with MAX_PRESETS new presets.
 * getPresets hands out the list itself, so callers edit presets in place; a null name falls back
 * to DEFAULT_BANK_NAME.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Bank data model: a name and its presets
public class BankDataModel implements Serializable {

    // 9 presets
    private List<PresetDataModel> presets;
    // Bank name displayed
    private String name = FX25Const.DEFAULT_BANK_NAME;

    public BankDataModel(String name) {
        presets = new ArrayList<>(FX25Const.MAX_PRESETS);
        for (int i = 0; i < FX25Const.MAX_PRESETS; i++) {
            presets.add(new PresetDataModel());
        }
        // Goes through setName so that new BankDataModel(null) also gets the default name.
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            this.name = FX25Const.DEFAULT_BANK_NAME;
        }
    }

    public List<PresetDataModel> getPresets() {
        return presets;
    }
}
