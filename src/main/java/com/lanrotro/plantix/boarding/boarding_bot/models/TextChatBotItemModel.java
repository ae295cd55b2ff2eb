/*
 * Full-width chat bot item that carries styled text; the diff callback compares this text to
 * detect changes.
 */
package com.lanrotro.plantix.boarding.boarding_bot.models;

import android.text.Spannable;

public class TextChatBotItemModel extends AbsChatBotItemModel {
    private final Spannable text;

    public TextChatBotItemModel(int id, Spannable text) {
        super(id);
        this.text = text;
    }

    public Spannable getText() {
        return text;
    }
}
