/*
 * Full-width chat bot item that holds the chosen crops, keeping the list reference it was given
 * without copying it.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.library.Hosts;

import java.util.List;

public class ChosenCropsChatBotItem extends AbsChatBotItemModel {
    private final List<Hosts> crops;

    public ChosenCropsChatBotItem(int id, List<Hosts> crops) {
        super(id);
        this.crops = crops;
    }

    public List<Hosts> getCrops() {
        return crops;
    }
}
