package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.FX25Model;

public class BanksPanelController {

    /* Interface */
    private final BanksPanelInterface view;

    public BanksPanelController(BanksPanelInterface view) {
        this.view = view;
    }

    /**
     * Pobranie nazw podglądowych banków
     * @return lista nazw podglądowych banków
     */
    public String[] getBanksNames(){
        String[] names = new String[FX25Model.getInstance().getBanksModel().size()];
        for(int i = 0; i < FX25Model.getInstance().getBanksModel().size(); i++){
            names[i] = FX25Model.getInstance().getBanksModel().get(i).getName();
        }
        return names;
    }

    /**
     * Ustaw nazwę podglądową banku
     * @param index indeks banku
     * @param name nowa nazwa
     * @return true - ustawiono; false - coś poszło nie tak
     */
    public boolean setBankName(int index, String name){
        try{
            // An empty name is replaced by a one-based default, so index 2 becomes "Bank 3". A
            // null name throws and the method returns false.
            if(name.length() < 1) name = "Bank " + String.valueOf(index + 1);
            // Any failure, such as a bad index or an error in the view, returns false. A view
            // error happens after the model name has already changed.
            FX25Model.getInstance().getBanksModel().get(index).setName(name);

            // powiadom widok o zmianie nazwy banku
            this.view.changeBankName(index, name);
            return true;
        }catch(Exception e){
            return false;
        }

    }

    /**
     * Pobranie nazwy podglądowej banku
     * @param index indeks banku
     * @return nazwa podglądowa banku
     */
    public String getBankName(int index){
        try{
            // Returns null instead of throwing when the index is out of range.
            return FX25Model.getInstance().getBanksModel().get(index).getName();
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Czy jest uruchomiony expander 1
     * @return true - jest; false - nie ma
     */
    public boolean isExpanderEnabled1(){
        return FX25Model.getInstance().getExpander1();
    }

    /**
     * Jaki jest maksymalny numer presetów
     * @return maksymalny numer presetu
     */
    public int getMaxPresets(){
        // FX25 allows 9 with expander 1 on and 6 without it. FX25ACE allows 5, FX25FL 6, and any
        // other type 1.
        switch(FX25Model.getInstance().getFX25Type()){
            case FX25:
                if(FX25Model.getInstance().getExpander1()) return FX25Const.MAX_PRESETS;
                else return 6;
            case FX25ACE:
                return FX25Const.MAX_PRESETS_FX25ACE;
            case FX25FL:
                return FX25Const.MAX_PRESETS_FX25FL;
            default:
                return 1;
        }
    }

}
