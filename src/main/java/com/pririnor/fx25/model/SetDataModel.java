package com.pririnor.fx25.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Set list data model: a name and the bank index of each of its 64 slots
public class SetDataModel implements Serializable {

    private List<Integer> banks;
    // Set name displayed
    private String name = FX25Const.DEFAULT_SET_NAME;

    public SetDataModel(String name) {
        // Slot i starts at bank i
        banks = new ArrayList<>(FX25Const.MAX_BANKS);
        for (int i = 0; i < FX25Const.MAX_BANKS; i++) {
            banks.add(i);
        }
        setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            this.name = FX25Const.DEFAULT_SET_NAME;
        }
    }

    public List<Integer> getBanks() {
        return banks;
    }
}
