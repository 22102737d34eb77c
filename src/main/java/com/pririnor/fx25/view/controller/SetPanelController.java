/*
 * Edits one set, which is a list of bank numbers held in the FX25Model singleton, for a set panel
 * view. setId starts at -1, meaning no set is chosen, and every method that reads or writes the
 * model checks that it is non-negative first. refreshData pushes the name, the bank names and four
 * 16-slot slices of the bank list into the view. The setters swallow any exception, and the
 * getters return defaults on failure.
 */
package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.SetDataModel;

public class SetPanelController {
    private final SetPanelInterface view;
    private int setId = -1;
    
    public SetPanelController(SetPanelInterface view) {
        this.view = view;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }
    
    /**
     * The four slices cover [0,16), [16,32), [32,48) and [48, MAX_BANKS). List.subList throws if
     * the set's bank list is shorter than MAX_BANKS. Each slice is a view backed by the set's
     * list.
     */
    public void refreshData() {
    	if (setId >= 0) {
    		view.refreshSetName(FX25Model.getInstance().getSetsModel().get(setId).getName());
    		view.refreshBanksNames(FX25Model.getInstance().getBanksNames());
    		view.refreshSets1(FX25Model.getInstance().getSetsModel().get(setId).getBanks().subList(getSets1StartIndex(), getSets1StopIndex()));
    		view.refreshSets2(FX25Model.getInstance().getSetsModel().get(setId).getBanks().subList(getSets2StartIndex(), getSets2StopIndex()));
    		view.refreshSets3(FX25Model.getInstance().getSetsModel().get(setId).getBanks().subList(getSets3StartIndex(), getSets3StopIndex()));
    		view.refreshSets4(FX25Model.getInstance().getSetsModel().get(setId).getBanks().subList(getSets4StartIndex(), getSets4StopIndex()));
    	}
    }
    
    public void setSetName(String name) {
    	if (setId >= 0) {
    		try {
		    	// An empty name falls back to a numbered default. For example, setId 2 gives "Set
		    	// 3". A null name throws inside the try and leaves the old name in place.
		    	if (name.length() < 1) {
		    		name = "Set " + (setId + 1);
		    	}
		    	FX25Model.getInstance().getSetsModel().get(setId).setName(name);
    		} catch (Exception e) {}
    	}
    }
    
    public String getSetName() {
    	try {
    		if (setId < 0) {
    			return "";
    		} else {
    			return FX25Model.getInstance().getSetsModel().get(setId).getName();
    		}
    	} catch (Exception e) {
    		return "";
    	}
    }
    
    /**
     * no is the slot position in the set and bankId the bank stored there. An out-of-range slot is
     * silently ignored.
     */
    public void setSetBank(int no, int bankId) {
    	if (setId >= 0) {
    		try {
    			FX25Model.getInstance().getSetsModel().get(setId).getBanks().set(no, bankId);
    		} catch (Exception e) {}
    	}
    }
    
    /**
     * Returns 0 both when no set is chosen and when the slot is out of range, so callers cannot
     * tell these cases apart from a slot that holds bank 0.
     */
    public int getSetBank(int no) {
    	if (setId >= 0) {
    		try {
    			return FX25Model.getInstance().getSetsModel().get(setId).getBanks().get(no);
    		} catch (Exception e) {
    			return 0;
    		}
    	}
    	
    	return 0;
    }
    
    public int getSets1StartIndex() {
    	return 0;
    }
    
    public int getSets2StartIndex() {
    	return 16;
    }
    
    public int getSets3StartIndex() {
    	return 32;
    }
    
    public int getSets4StartIndex() {
    	return 48;
    }
    
    /**
     * Each slice stops where the next begins, so the slices never overlap, and the last runs to
     * FX25Const.MAX_BANKS.
     */
    public int getSets1StopIndex() {
    	return getSets2StartIndex();
    }
    
    public int getSets2StopIndex() {
    	return getSets3StartIndex();
    }
    
    public int getSets3StopIndex() {
    	return getSets4StartIndex();
    }
    
    public int getSets4StopIndex() {
    	return FX25Const.MAX_BANKS;
    }
    
    public String[] getBanksNames() {
    	return FX25Model.getInstance().getBanksNames();
    }
}
