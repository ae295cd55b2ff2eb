/*
 * Models a full-width row of crop actions tied to a focus crop. Any two instances count as the
 * same item. Content is compared by the action list's equals and by the focus crop key.
 * generatePayloadFor reports which of those two parts differ, as integer markers in a set.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.ui.HomeCropAction;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeCropActionsSecondRowItemModel implements HomeItemModel {

    public final List<HomeCropAction> homeCropActions;
    public final FocusCrop focusCrop;

    public HomeCropActionsSecondRowItemModel(List<HomeCropAction> homeCropActions, FocusCrop focusCrop) {
        this.homeCropActions = homeCropActions;
        this.focusCrop = focusCrop;
        // The result is discarded. The call only dereferences focusCrop, so a null focus crop
        // fails here at construction with a NullPointerException rather than later during
        // comparison.
        focusCrop.getCropKey();
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.CROP_ACTIONS_SECOND_ROW;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeCropActionsSecondRowItemModel;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (other instanceof HomeCropActionsSecondRowItemModel) {
            HomeCropActionsSecondRowItemModel that = (HomeCropActionsSecondRowItemModel) other;
            return this.homeCropActions.equals(that.homeCropActions) && focusCrop.getCropKey().equals(that.focusCrop.getCropKey());
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(Object other) {
        Set set = new HashSet();
        // This cast is unchecked, so other must be of this type or a ClassCastException is thrown;
        // isSameItem only matches instances of this type.
        HomeCropActionsSecondRowItemModel that = (HomeCropActionsSecondRowItemModel) other;
        // Marker 1 flags a changed action list and marker 0 a changed crop key. For example, if
        // both changed the set is {0, 1}, and if neither changed it is empty.
        if (!this.homeCropActions.equals(that.homeCropActions)) {
            set.add(1);
        }

        if (!focusCrop.getCropKey().equals(that.focusCrop.getCropKey())) {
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
        return "HomeCropActionsSecondRowItemModel{" +
                "homeCropActions=" + homeCropActions.size() +
                ", focusCrop=" + focusCrop.getCropKey() +
                '}';
    }
}
