/*
 * Callbacks a set panel implements. SetPanelController pushes the set name, the bank names and
 * four 16-slot bank slices through them.
 */
package com.pririnor.fx25.view.controller;

import java.util.List;

public interface SetPanelInterface {
	
	public void setId(int setId);
	
	public void refreshView();
	
	public void refreshSetName(String name);
	
	public void refreshBanksNames(String[] names);
	
	public void refreshSets1(List<Integer> sets);
	
	public void refreshSets2(List<Integer> sets);
	
	public void refreshSets3(List<Integer> sets);
	
	public void refreshSets4(List<Integer> sets);

}
