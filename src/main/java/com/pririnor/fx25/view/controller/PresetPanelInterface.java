package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.PresetDataModel;

/**
 * Implemented by the view that shows the currently selected preset.
 */
public interface PresetPanelInterface {

    /**
     * Odśwież widok danymi presetu
     * @param data dane presetu
     */
    void refreshData(PresetDataModel data);

}
