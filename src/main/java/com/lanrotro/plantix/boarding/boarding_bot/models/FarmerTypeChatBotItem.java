/*
 * Selectable chat bot item that pairs a FarmerType with a mutable selection flag, which the diff
 * callback compares to decide whether to rebind the row.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.boarding.data.FarmerType;

public class FarmerTypeChatBotItem extends AbsChatBotItemModel implements ChatBotItemModel.Selectable {
    private final FarmerType farmerType;
    private boolean isSelected;

    public FarmerTypeChatBotItem(int id, FarmerType farmerType, boolean isSelected) {
        super(id);
        this.farmerType = farmerType;
        this.isSelected = isSelected;
    }

    public FarmerType getFarmerType() {
        return farmerType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Half of the default span of 6, so two farmer type options can sit side by side in one row.
     */
    @Override
    public int getSpanCount() {
        return 3;
    }
}
