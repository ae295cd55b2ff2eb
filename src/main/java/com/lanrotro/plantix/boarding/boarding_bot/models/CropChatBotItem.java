package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.library.Hosts;

/**
 * Selectable crop option spanning 2, so three crops fit in the width of one 6-span item. A crop
 * that is not selectable stays shown but cannot be picked.
 */
public class CropChatBotItem extends AbsChatBotItemModel implements ChatBotItemModel.Selectable {
    private final Hosts crop;
    private boolean isSelected;
    private boolean isSelectable = true;

    public CropChatBotItem(int id, Hosts crop) {
        super(id);
        this.crop = crop;
    }

    public Hosts getCrop() {
        return crop;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
