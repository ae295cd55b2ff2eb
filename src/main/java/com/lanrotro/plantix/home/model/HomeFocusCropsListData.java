/*
 * Holds the focus crops shown in a focus crop list and the one currently selected, which the list
 * can replace through the setter while the collection stays the one given.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.ui.FocusCropListView;

import java.util.Collection;

public class HomeFocusCropsListData implements FocusCropListView.FocusCropsListData {

    private final Collection<FocusCrop> focusCrops;
    /**
     * Not final, because setSelectedFocusCrop replaces it. It is null if constructed with null.
     */
    private FocusCrop selectedFocusCrop;

    public HomeFocusCropsListData(Collection<FocusCrop> focusCrops, FocusCrop selectedFocusCrop) {
        this.focusCrops = focusCrops;
        this.selectedFocusCrop = selectedFocusCrop;
    }

    @Override
    public Collection<FocusCrop> getFocusCrops() {
        return focusCrops;
    }

    @Override
    public FocusCrop getSelectedFocusCrop() {
        return selectedFocusCrop;
    }

    @Override
    public void setSelectedFocusCrop(FocusCrop focusCrop) {
        this.selectedFocusCrop = focusCrop;
    }
}
