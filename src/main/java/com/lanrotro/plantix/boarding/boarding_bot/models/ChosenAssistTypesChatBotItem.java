/*
 * Full-width chat bot item that holds the list of chosen AssistTypes as the reference passed in;
 * the list is not copied.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import com.lanrotro.plantix.boarding.data.AssistType;

import java.util.List;

public class ChosenAssistTypesChatBotItem extends AbsChatBotItemModel {
    private final List<AssistType> assistTypes;

    public ChosenAssistTypesChatBotItem(int id, List<AssistType> assistTypes) {
        super(id);
        this.assistTypes = assistTypes;
    }

    public List<AssistType> getAssistTypes() {
        return assistTypes;
    }
}
