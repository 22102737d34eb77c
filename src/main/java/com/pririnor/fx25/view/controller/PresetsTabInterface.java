package com.pririnor.fx25.view.controller;

public interface PresetsTabInterface {

	/**
	 * The bank id comes first and the preset id second.
	 */
	public void setIds(int bankId, int presetId);

}
