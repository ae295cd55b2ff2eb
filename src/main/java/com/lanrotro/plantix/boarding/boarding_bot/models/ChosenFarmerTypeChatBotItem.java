/*
 * Full-width, immutable chat bot item that records the single FarmerType chosen, for display in
 * the chat list.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.boarding.data.FarmerType;

public class ChosenFarmerTypeChatBotItem extends AbsChatBotItemModel {

    private final FarmerType farmerType;

    public ChosenFarmerTypeChatBotItem(int id, FarmerType farmerType) {
        super(id);
        this.farmerType = farmerType;
    }

    public FarmerType getFarmerType() {
        return farmerType;
    }
}
