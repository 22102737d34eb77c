package com.pririnor.fx25.view.controller;

public interface PresetsTabInterface {

	/**
	 * The preset id comes first and the bank id second.
	 */
	public void setIds(int presets, int bankId);

}
