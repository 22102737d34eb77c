/*
 * Lets a sets panel be told to redraw its list of sets.
 */
package com.pririnor.fx25.view.controller;

public interface SetsPanelInterface {

	void refreshSets();

}
