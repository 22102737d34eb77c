/*
 * Gives a sets panel the current number of sets, counted in the shared model singleton.
 */
package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.FX25Model;

public class SetsPanelController {
    private final SetsPanelInterface view;
    
    public SetsPanelController(SetsPanelInterface view) {
        this.view = view;
    }
    
    public int getSetsCount() {
    	return FX25Model.getInstance().getSetsModel().size();
    }
}
