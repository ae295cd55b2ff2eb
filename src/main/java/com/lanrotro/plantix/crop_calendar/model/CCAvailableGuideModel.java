/*
 * A single list entry that bundles the available crop guides with an int state. Diffing treats any
 * two such entries as the same item and compares their state and guide list as content.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;

import java.util.ArrayList;
import java.util.List;

public class CCAvailableGuideModel implements CCAvailableItemModel {
    private int state = 4;
    private List<AvailableCropCycleHost> guides;

    public CCAvailableGuideModel() {
        this.guides = new ArrayList<>();
    }

    @Override
    public CCAvailableItemType getType() {
        return CCAvailableItemType.AVAILABLE_GUIDES_ITEM;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<AvailableCropCycleHost> getGuides() {
        return guides;
    }

    /**
     * Stores the reference it is given, and isSameContent later compares that list. Changing the
     * list after this call therefore changes what diffing sees.
     */
    public void setGuides(List<AvailableCropCycleHost> guides) {
        this.guides = guides;
    }

    @Override
    public boolean isSameItem(@NonNull CCAvailableItemModel newListItem) {
        return newListItem instanceof CCAvailableGuideModel;
    }

    @Override
    public boolean isSameContent(@NonNull CCAvailableItemModel newListItem) {
        if (newListItem instanceof CCAvailableGuideModel) {
            CCAvailableGuideModel newGuideModel = (CCAvailableGuideModel) newListItem;
            // List.equals compares elements one by one in order, so the same guides in a different
            // order count as changed content.
            return this.state == newGuideModel.state
                    && this.guides.equals(newGuideModel.guides);
        }
        return false;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

}
