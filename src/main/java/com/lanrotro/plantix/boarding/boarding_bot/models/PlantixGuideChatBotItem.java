package com.lanrotro.plantix.boarding.boarding_bot.models;

public class PlantixGuideChatBotItem extends AbsChatBotItemModel {
    public PlantixGuideChatBotItem() {
        // No other item may use 9999, since the diff matches items by id.
        super(9999); // Fixed ID of the plantix guide item.
    }

    @Override
    public int getSpanCount() {
        return 6;
    }
}
