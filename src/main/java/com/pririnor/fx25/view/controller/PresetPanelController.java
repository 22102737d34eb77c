package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.PresetDataModel;

import java.util.List;

/**
 * Works on the preset chosen by bankId and presetId. A value of -1 in either means nothing is
 * selected yet.
 */
public class PresetPanelController {

    /* Interface */
    private final PresetPanelInterface view;

    /** Aktualny bank */
    private int bankId = -1;

    /** Aktualny preset */
    private int presetId = -1;

    public PresetPanelController(PresetPanelInterface view) {
        this.view = view;
    }

    /**
     * Pobranie danych przycisków
     * @return lista danych dla przycisków
     */
    public List<ButtonDataModel> getButtonsData(){
        return FX25Model.getInstance().getButtonsModel();
    }

    /**
     * Pobranie danych przycisków ekspandera 1
     * @return lista danych dla ekspandera 1
     */
    public List<ButtonDataModel> getExpandersData1(){
        return FX25Model.getInstance().getExpanderButtonsModel1();
    }

    /**
     * Pobranie danych przycisków ekspandera 2
     * @return lista danych dla ekspandera 2
     */
    public List<ButtonDataModel> getExpandersData2(){
        return FX25Model.getInstance().getExpanderButtonsModel2();
    }

    /**
     * Pobranie indeksu bieżącego banku
     * @return indeks banku
     */
    public int getBankId() {
        return bankId;
    }

    /**
     * Ustawienie indeksu bieżącego banku
     * @param bankId indeks banku
     */
    public void setBankId(int bankId) {
        // No range check here. Later lookups throw if the index is too large.
        this.bankId = bankId;
    }

    /**
     * Pobranie indeksu bieżącego presetu
     * @return indeks presetu
     */
    public int getPresetId() {
        return presetId;
    }

    /**
     * Ustawienie indeksu bieżącego presetu
     * @param presetId indeks presetu
     */
    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    /**
     * Wywołaj odświeżenie danych
     */
    public void refreshData(){
        // Does nothing until both ids are non-negative. Only negative values are guarded, so an
        // index that is too large still throws.
        if(bankId >= 0 && presetId >= 0) {
            this.view.refreshData(
                    FX25Model.getInstance().getBanksModel().get(bankId).getPresets().get(presetId)
            );
        }
    }

    /**
     * Ustaw przycisk
     * @param id indeks przycisku
     * @param state stan przycisku
     */
    public void setPresetControl(int id, boolean state){
        // With no bank or preset selected, the control state is silently dropped.
        if(bankId >= 0 && presetId >= 0){
            FX25Model.getInstance().getBanksModel().get(bankId).getPresets().get(presetId).getControls().set(id, state);
        }
    }

    /**
     * Pobranie ilości programów
     * @return liczba programów
     */
    public int getProgramsCount(){
        // Reads bank 0, preset 0, so every preset is assumed to hold the same number of programs.
        // The model needs at least one bank with one preset.
        return FX25Model.getInstance().getBanksModel().get(0).getPresets().get(0).getPrograms().size();
    }

    /**
     * Czy jest uruchomiony expander 1
     * @return true - jest; false - nie ma
     */
    public boolean isExpanderEnabled1(){
        return FX25Model.getInstance().getExpander1();
    }

    /**
     * Czy jest uruchomiony expander 2
     * @return true - jest; false - nie ma
     */
    public boolean isExpanderEnabled2(){
        return FX25Model.getInstance().getExpander2();
    }

    /**
     * Pobierz nazwę presetu
     * @return nazwa  aktualnego presetu
     */
    public String getPresetName(){
        // Returns an empty string while no bank or preset is selected.
        if(bankId >= 0 && presetId >= 0) {
            return FX25Model.getInstance().getBanksModel().get(bankId).getPresets().get(presetId).getName();
        }
        else return "";
    }

    /**
     * Ustaw nową nazwę podglądową presetu
     * @param name nowa nazwa podglądowa presetu
     */
    public void setPresetName(String name){
        if(bankId >= 0 && presetId >= 0) {
            FX25Model.getInstance().getBanksModel().get(bankId).getPresets().get(presetId).setName(name);
        }
    }

    /**
     * Ustaw nową nazwę podglądową programu we wszystkich bankach i presetach
     * @param idx indeks programu
     * @param name nowa nazwa podglądowa
     */
    public void setProgramName(int idx, String name){
        // Renames program idx in every preset of every bank, so the name is shared model-wide. An
        // idx beyond a preset's programs throws partway through.
        for(BankDataModel bankModel : FX25Model.getInstance().getBanksModel()){
            for(PresetDataModel presetModel : bankModel.getPresets()){
                presetModel.getPrograms().get(idx).setName(name);
            }
        }
    }

}
