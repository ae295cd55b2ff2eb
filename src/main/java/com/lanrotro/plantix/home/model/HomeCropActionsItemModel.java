package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.ui.HomeCropAction;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The row of actions for the selected crop. Any two instances count as the same item, so changes
 * show up through isSameContent and generatePayloadFor.
 */
public class HomeCropActionsItemModel implements HomeItemModel {

    public final List<HomeCropAction> homeCropActions;
    public final FocusCrop focusCrop;
    public final String cropKey;

    /**
     * focusCrop must not be null: its key is taken here.
     */
    public HomeCropActionsItemModel(List<HomeCropAction> homeCropActions, FocusCrop focusCrop) {
        this.homeCropActions = homeCropActions;
        this.focusCrop = focusCrop;
        this.cropKey = focusCrop.getCropKey();
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.CROP_ACTIONS;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeCropActionsItemModel;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeCropActionsItemModel) {
            HomeCropActionsItemModel that = (HomeCropActionsItemModel) other;
            // Action lists use List.equals, so order matters. Crops are compared by key only.
            return homeCropActions.equals(that.homeCropActions) && cropKey.equals(that.cropKey);
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object other) {
        // As for the second row: 1 marks changed actions and 0 a changed crop key.
        Set<Integer> set = new HashSet<>();
        HomeCropActionsItemModel that = (HomeCropActionsItemModel) other;
        if (!homeCropActions.equals(that.homeCropActions)) {
            set.add(1);
        }
        if (!cropKey.equals(that.cropKey)) {
            set.add(0);
        }
        return set;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public String toString() {
        return "HomeCropActionsItemModel{" +
                "homeCropActions=" + homeCropActions +
                ", cropKey=" + cropKey +
                '}';
    }
}
