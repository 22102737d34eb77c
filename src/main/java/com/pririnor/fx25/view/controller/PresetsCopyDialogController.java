/*
 * Lets a dialog copy one preset onto other presets of the same bank, using the shared FX25Model
 * singleton for all data. The caller picks a source bank, then a source preset, since the preset
 * check measures the currently held bank. getPresetsNames and getSourcePresetName read from that
 * bank for display. copyPresets then writes the source preset's fields into each chosen
 * destination.
 */
package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;

public class PresetsCopyDialogController {
    private final PresetsCopyDialogInterface view;
    private int sourceBankIndex = 0;
    private int sourcePresetIndex = 0;

    public PresetsCopyDialogController(PresetsCopyDialogInterface view) {
        this.view = view;
    }

    public int getSourceBankIndex() {
        return sourceBankIndex;
    }

    /**
     * Accepts the index only if it falls inside the model's bank list, and otherwise returns false
     * and keeps the old value. For example, with 3 banks, 2 is accepted and 3 is rejected.
     */
    public boolean setSourceBankIndex(int sourceBankIndex) {
        if (sourceBankIndex >= 0 && sourceBankIndex < FX25Model.getInstance().getBanksModel().size()) {
            this.sourceBankIndex = sourceBankIndex;

            return true;
        }

        return false;
    }

    public int getSourcePresetIndex() {
        return sourcePresetIndex;
    }

    /**
     * The bound is the preset count of the bank held in sourceBankIndex, so the bank must be set
     * first for this check to use the right bank.
     */
    public boolean setSourcePresetIndex(int sourcePresetIndex) {
        if (sourcePresetIndex >= 0 && sourcePresetIndex < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().size()) {
            this.sourcePresetIndex = sourcePresetIndex;

            return true;
        }

        return false;
    }

    /**
     * The array is sized to the bank's preset count, and names keep their list order, so names[i]
     * belongs to preset i. An empty bank gives a zero-length array.
     */
    public String[] getPresetsNames() {
        String names[] = new String[FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().size()];

        for (int i = 0; i < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().size(); i++) {
            names[i] = FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(i).getName();
        }

        return names;
    }

    public String getSourcePresetName() {
        return FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(sourcePresetIndex).getName();
    }

    /**
     * Each destination is overwritten in turn from the same source preset. For example, with
     * source 0, passing {2, 5} writes preset 0's fields into presets 2 and 5. A null array, or a
     * null element (it is unboxed to int), throws NullPointerException.
     */
    public void copyPresets(Integer[] destIndexes) {
        for (int idx : destIndexes) {
            copy(sourcePresetIndex, idx);
        }
    }

    /**
     * Source and destination are both looked up in the bank held in sourceBankIndex, so copies
     * never cross banks. Each loop runs over the source list's size and indexes the destination
     * with the same i. The destination lists must therefore be at least as long as the source's,
     * or List.get throws IndexOutOfBoundsException partway through and leaves a partial copy.
     */
    private void copy(int srcId, int destId) {
        FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId)
                .setName(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getName());
        // CC entries are copied field by field into the destination's existing objects, so the two
        // presets keep separate entry objects.
        for (int i = 0; i < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().size(); i++) {
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getCcvs().get(i)
                    .setCC(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().get(i).getCC());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getCcvs().get(i)
                    .setEnabled(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().get(i).getEnabled());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getCcvs().get(i)
                    .setLabel(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().get(i).getLabel());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getCcvs().get(i)
                    .setMidi(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().get(i).getMidi());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getCcvs().get(i)
                    .setValue(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getCcvs().get(i).getValue());
        }
        // Unlike the other lists, controls are copied by putting the source's element reference
        // into the destination list, so both presets then hold the same element.
        for (int i = 0; i < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getControls().size(); i++) {
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getControls().set(i,
                    FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getControls().get(i));
        }
        // Pedals copy the same fields as CC entries except the value.
        for (int i = 0; i < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPedals().size(); i++) {
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPedals().get(i)
                    .setCC(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPedals().get(i).getCC());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPedals().get(i)
                    .setEnabled(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPedals().get(i).getEnabled());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPedals().get(i)
                    .setLabel(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPedals().get(i).getLabel());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPedals().get(i)
                    .setMidi(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPedals().get(i).getMidi());
        }
        for (int i = 0; i < FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPrograms().size(); i++) {
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPrograms().get(i)
                    .setChannel(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPrograms().get(i).getChannel());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPrograms().get(i)
                    .setEnabled(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPrograms().get(i).getEnabled());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPrograms().get(i)
                    .setMidi(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPrograms().get(i).getMidi());
            FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(destId).getPrograms().get(i)
                    .setName(FX25Model.getInstance().getBanksModel().get(sourceBankIndex).getPresets().get(srcId).getPrograms().get(i).getName());
        }
    }
}
