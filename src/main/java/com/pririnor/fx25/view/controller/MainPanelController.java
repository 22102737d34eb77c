package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.ButtonsPedalDataModel;
import com.pririnor.fx25.model.FX25Model;

import java.util.List;

/**
 * Reads and writes the main buttons, pedals and global options of the shared FX25Model instance.
 * Bad indexes are passed to showError.
 */
public class MainPanelController {

    /* Interface */
    private final MainPanelInterface view;

    public MainPanelController(MainPanelInterface view) {
        this.view = view;
    }

    /**
     * Pobranie danych o przycisku
     * @param index indeks przycisku
     * @return dane o przycisku
     */
    public ButtonDataModel getButtonData(int index){
        // After reporting a bad index this returns null, so callers must handle it.
        ButtonDataModel data = null;
        try{
            data = FX25Model.getInstance().getButtonsModel().get(index);
        }catch(Exception e){
            this.view.showError("Incorrect buttons table index.");
        }
        return data;
    }

    /**
     * Wyślij dane do modelu
     * @param index indeks przycisku
     * @param data dane o przycisku
     * @return true - ustawiono; false - coś nie tak
     */
    public boolean setButtonData(int index, ButtonDataModel data){
        try{
            // List.set returns the previous element, so false also covers a slot that held null
            // while the new data is stored.
            return FX25Model.getInstance().getButtonsModel().set(index, data) != null;
        } catch(Exception e){
            // Any exception from set, such as a bad index, is reported to the view and gives
            // false.
            this.view.showError("Incorrect buttons table index.");
            return false;
        }
    }

    /**
     * Pobranie danych klawiszy
     * @return lista danych klawiszy
     */
    public List<ButtonDataModel> getButtonsData() {
        return FX25Model.getInstance().getButtonsModel();
    }

    /**
     * Pobranie danych pedału
     * @param index indeks pedału
     * @return dane pedału
     */
    public ButtonsPedalDataModel getPedalData(int index){
        ButtonsPedalDataModel data = null;
        try{
            // A bad index is reported with the pedal message, and the method then returns null.
            data = FX25Model.getInstance().getPedalsModel().get(index);
        }catch(Exception e){
            this.view.showError("Incorrect pedals table index.");
        }
        return data;
    }

    /**
     * Wyślij dane do modelu
     * @param index indeks pedału
     * @param data dane o pedale
     * @return true - ustawiono; false - coś jest nie tak
     */
    public boolean setPedalData(int index, ButtonsPedalDataModel data){
        try{
            // Same rule as buttons. A replaced null yields false even though the pedal data was
            // stored.
            return FX25Model.getInstance().getPedalsModel().set(index, data) != null;
        } catch(Exception e){
            this.view.showError("Incorrect pedals table index.");
            return false;
        }
    }

    /**
     * Pobranie danych pedałów
     * @return lista danych pedałów
     */
    public List<ButtonsPedalDataModel> getPedalsData() {
        return FX25Model.getInstance().getPedalsModel();
    }

    /**
     * Czy przycisk działa jako tap przycisk
     * @param id indeks przycisku
     * @return true - tak; false - nie
     */
    public boolean isTapButton(int id){
        // The id goes to the model unchecked, so its range rules apply.
        return FX25Model.getInstance().getTapButton(id);
    }

    /**
     * Ustaw czy przycisk działa jako tap przycisk
     * @param id indeks przycisku
     * @param state true - tak; false - nie
     */
    public void setTapButton(int id, boolean state){
        FX25Model.getInstance().setTapButton(id, state);
    }

    /**
     * Czy szybkie programowanie jest włączone
     * @return true - tak; false - nie
     */
    public boolean isQuickProgramming(){
        return FX25Model.getInstance().getQPrograming();
    }

    /**
     * Czy jest włączona opcja wyświetlania nazwy presetu
     * @return true - tak; false - nie
     */
    public boolean isDisplayPresetsNames(){
        return FX25Model.getInstance().getDisplayPresetsNames();
    }

    /**
     * Pobranie tekstu startowego
     * @return string z tekstem
     */
    public String getStartText(){
        return FX25Model.getInstance().getStartText();
    }

    /**
     * Ustaw szybkie programowanie
     * @param state true - tak; false - nie
     */
    public void setQuickProgramming(boolean state){
        FX25Model.getInstance().setQPrograming(state);
    }

    /**
     * Ustaw wyświetlanie nazw presetów
     * @param state true - tak; false - nie
     */
    public void setDisplayPresetNames(boolean state){
        FX25Model.getInstance().setDisplayPresetsNames(state);
    }

    /**
     * Ustaw tekst startowy
     * @param state tekst startowy
     */
    public void setStartText(String state){
        FX25Model.getInstance().setStartText(state);
    }

}
