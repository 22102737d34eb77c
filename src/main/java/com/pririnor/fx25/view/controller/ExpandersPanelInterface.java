package com.pririnor.fx25.view.controller;

/**
 * Implemented by the view so controller errors can be shown to the user.
 */
public interface ExpandersPanelInterface {

    /**
     * Pokaż informację dla użytkownika
     * @param msg informacja
     */
    void showError(String msg);

}
