/*
 * Selectable chat bot item that pairs an AssistType with a mutable selection flag, which the diff
 * callback compares to decide whether to rebind the row.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.boarding.data.AssistType;

public class AssistTypeChatBotItem extends AbsChatBotItemModel implements ChatBotItemModel.Selectable {

    private final AssistType assistType;
    private boolean isSelected;

    public AssistTypeChatBotItem(int id, AssistType assistType, boolean isSelected) {
        super(id);
        this.assistType = assistType;
        this.isSelected = isSelected;
    }

    public AssistType getAssistType() {
        return assistType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Half of the default span of 6, so two of these items can share a row that a full-width item
     * would fill.
     */
    @Override
    public int getSpanCount() {
        return 3;
    }
}
