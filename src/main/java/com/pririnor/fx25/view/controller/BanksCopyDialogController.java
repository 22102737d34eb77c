/*
 * Backs a dialog that copies one bank's contents onto other banks held in the shared FX25Model
 * singleton. The dialog lists bank names and picks a source with setSourceBankIndex, which checks
 * the range and starts at 0. It then passes destination indexes to copyBanks. Each copy writes
 * field by field into the destination's existing preset, CCV, pedal and program objects, so after
 * a copy no object is shared between banks. The only state kept here is the source index; all bank
 * data stays in the model.
 */
package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;

public class BanksCopyDialogController {

    /* Interface */
    private final BanksCopyDialogInterface view;

    /* Class parameters */
    private int sourceIndex = 0;

    public BanksCopyDialogController(BanksCopyDialogInterface view) {
        this.view = view;
    }

    /**
     * Pobranie nazw banków
     * @return lista nazw podglądowych banków
     */
    public String[] getBanksNames(){
        // The array length and the loop bound both come from the banks list size, so names[i]
        // matches bank i; an empty list gives an empty array.
        String[] names = new String[FX25Model.getInstance().getBanksModel().size()];
        for(int i = 0; i < FX25Model.getInstance().getBanksModel().size(); i++){
            names[i] = FX25Model.getInstance().getBanksModel().get(i).getName();
        }
        return names;
    }

    /**
     * Pobranie nazwy podglądowej zaznaczonego banku źródłowego
     * @return nazwa podglądowa banku
     */
    public String getSourceBankName(){
        // Reads the model's own name array rather than the bank objects, indexed by the stored
        // source index.
        return FX25Model.getInstance().getBanksNames()[this.sourceIndex];
    }

    /**
     * Indeks zaznaczonego banku źródłowego
     * @return indeks banku
     */
    public int getSourceBankIndex(){
        return this.sourceIndex;
    }

    /**
     * Ustaw bank źródłowy do kopiowania
     * @param idx indeks banku
     * @return true - ustawiono; false - indeks poza zakresem
     */
    public boolean setSourceBankIndex(int idx){
        // Rejects negative indexes and those past the last bank, and keeps the previous source;
        // with 4 banks, idx 4 returns false.
        if(idx < 0 || idx >= FX25Model.getInstance().getBanksModel().size()) return false;
        this.sourceIndex = idx;
        return true;
    }

    /**
     * Kopiuj zawartość banku do banków o indeksach ze zbioru
     * @param destIndexes indeksy banków docelowych
     */
    public void copyBanks(Integer[] destIndexes){
        // Each Integer is unboxed, so a null element throws NullPointerException; indexes that
        // copy refuses are skipped silently. With source 2 and destinations {0, 2, 3}, banks 0 and
        // 3 are overwritten and bank 2 is left as it is.
        for(int idx : destIndexes){
            copy(this.sourceIndex, idx);
        }
    }

    /**
     * Kopiuj zawartość banku z banku źródłowego do docelowego
     * @param srcId indeks banku źródłowego
     * @param destId indeks banku docelowego; różny od indeksu banku źródłowego
     */
    private void copy(int srcId, int destId){
        // An out-of-range index, or copying a bank onto itself, returns without changing anything.
        if(srcId < 0 || srcId >= FX25Model.getInstance().getBanksModel().size()) return;
        if(destId < 0 || destId >= FX25Model.getInstance().getBanksModel().size()) return;
        if(srcId == destId) return;

        // kopiuj nazwę banku
        FX25Model.getInstance().getBanksModel().get(destId).setName(FX25Model.getInstance().getBanksModel().get(srcId).getName());

        // kopiuj presety
        for(int i = 0; i < FX25Model.getInstance().getBanksModel().get(destId).getPresets().size(); i++) {
            // kopiuj nazwę presetu
            FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).setName(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getName());

            // kopiuj CCV
            for(int j = 0; j < FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().size(); j++) {
                // The inner loops run over the destination's list sizes, so each source preset
                // must hold at least as many CCVs, controls, pedals and programs. If it holds
                // fewer, get throws IndexOutOfBoundsException partway through and the bank is left
                // partly copied.
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().get(j).setCC(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getCcvs().get(j).getCC());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().get(j).setEnabled(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getCcvs().get(j).getEnabled());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().get(j).setLabel(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getCcvs().get(j).getLabel());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().get(j).setMidi(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getCcvs().get(j).getMidi());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getCcvs().get(j).setValue(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getCcvs().get(j).getValue());
            }


            // kopiuj przyciski
            for(int j = 0; j < FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getControls().size(); j++) {
                // booleanValue unboxes the source entry and set stores only the value, so the two
                // control lists stay separate.
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getControls().set(j, FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getControls().get(j).booleanValue());
            }

            // kopiuj pedał
            for(int j = 0; j < FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPedals().size(); j++) {
                // Pedal entries take CC, enabled, label and midi; unlike CCVs, no value is copied.
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPedals().get(j).setCC(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPedals().get(j).getCC());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPedals().get(j).setEnabled(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPedals().get(j).getEnabled());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPedals().get(j).setLabel(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPedals().get(j).getLabel());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPedals().get(j).setMidi(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPedals().get(j).getMidi());
            }

            // kopiuj konfiguracje programów
            for(int j = 0; j < FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPrograms().size(); j++) {
                // Each program's channel, enabled flag, midi and name are copied by matching
                // program index.
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPrograms().get(j).setChannel(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPrograms().get(j).getChannel());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPrograms().get(j).setEnabled(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPrograms().get(j).getEnabled());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPrograms().get(j).setMidi(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPrograms().get(j).getMidi());
                FX25Model.getInstance().getBanksModel().get(destId).getPresets().get(i).getPrograms().get(j).setName(FX25Model.getInstance().getBanksModel().get(srcId).getPresets().get(i).getPrograms().get(j).getName());
            }
        }


    }

}
