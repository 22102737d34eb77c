package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.FX25Model;

import java.util.List;

/**
 * Reads and writes both expander switches and the button lists held by the shared FX25Model
 * instance. Index errors are passed to the view.
 */
public class ExpandersPanelController {

    /* Interface */
    private final ExpandersPanelInterface view;

    public ExpandersPanelController(ExpandersPanelInterface view) {
        this.view = view;
    }

    /**
     * Czy można używać Expanders 1
     * @return true - tak; false - nie
     */
    public boolean isExpander1(){
        return FX25Model.getInstance().getExpander1();
    }

    /**
     * Ustawienie czy można używać Expanders 1
     * @param state true - tak; false - nie
     */
    public void setExpander1(boolean state){
        FX25Model.getInstance().setExpander1(state);
    }

    /**
     * Czy można używać Expanders 2
     * @return true - tak; false - nie
     */
    public boolean isExpander2(){
        return FX25Model.getInstance().getExpander2();
    }

    /**
     * Ustawienie czy można używać Expanders 2
     * @param state true - tak; false - nie
     */
    public void setExpander2(boolean state){
        FX25Model.getInstance().setExpander2(state);
    }

    /**
     * Pobranie danych o przycisku
     * @param index indeks przycisku
     * @return dane o przycisku
     */
    public ButtonDataModel getExpanderButtonData1(int index){
        // After reporting a bad index this returns null, so callers must check for it.
        ButtonDataModel data = null;
        try{
            data = FX25Model.getInstance().getExpanderButtonsModel1().get(index);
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
    public boolean setExpanderButtonData1(int index, ButtonDataModel data){
        try{
            // List.set returns the replaced element, so false also means the slot held null, even
            // though the new data is now stored.
            return FX25Model.getInstance().getExpanderButtonsModel1().set(index, data) != null;
        } catch(Exception e){
            // Any exception from set, such as a bad index, is shown to the view and gives false.
            this.view.showError("Incorrect buttons table index.");
            return false;
        }
    }

    /**
     * Pobranie danych ekspandera 1
     * @return lista z danymi ekspandera 1
     */
    public List<ButtonDataModel> getExpanderButtonsData1() {
        return FX25Model.getInstance().getExpanderButtonsModel1();
    }

    /**
     * Pobranie danych przycisku ekspandera 2
     * @return dane przycisku
     */
    public ButtonDataModel getExpanderButtonData2(int index){
        ButtonDataModel data = null;
        try{
            // Same as expander 1: a bad index is reported and null is returned.
            data = FX25Model.getInstance().getExpanderButtonsModel2().get(index);
        }catch(Exception e){
            this.view.showError("Incorrect buttons table index.");
        }
        return data;
    }

    /**
     * Ustaw dane przycisku ekspandera 2
     * @return true - ustawiono; false - coś poszło nie tak
     */
    public boolean setExpanderButtonData2(int index, ButtonDataModel data){
        try {
            // Same rule as expander 1. A replaced null yields false even though the data was
            // stored.
            return FX25Model.getInstance().getExpanderButtonsModel2().set(index, data) != null;
        } catch (Exception e) {
            this.view.showError("Incorrect buttons table index.");
            return false;
        }
    }

    /**
     * Pobranie danych ekspandera 2
     * @return lista danych ekspandera
     */
    public List<ButtonDataModel> getExpanderButtonsData2() {
        return FX25Model.getInstance().getExpanderButtonsModel2();
    }

}
