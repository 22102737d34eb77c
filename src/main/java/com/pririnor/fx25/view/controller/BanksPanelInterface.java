package com.pririnor.fx25.view.controller;

/**
 * Implemented by the view so the controller can push bank name changes.
 */
public interface BanksPanelInterface {

    /**
     * Odśwież etykiety z nazwami presetów
     */
    void refreshPresets();

    /**
     * Zamień nazwę banku
     * @param bank indeks banku
     * @param name nowa nazwa podglądowa
     */
    void changeBankName(int bank, String name);

}
