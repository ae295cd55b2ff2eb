/*
 * Base for every chat bot list item: it keeps the id fixed at construction and reports a
 * full-width span of 6 unless a subclass overrides it.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

public abstract class AbsChatBotItemModel implements ChatBotItemModel {
    private final int id;

    public AbsChatBotItemModel(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getSpanCount() {
        return 6;
    }
}
