/*
 * Holds the string resources for a full-width text item: a title and an optional second text.
 */
package com.lanrotro.plantix.boarding.conventional_bot.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ConventionalTextModel implements ConventionalItemModel {
    @StringRes
    public final int title;
    @StringRes
    public final int text;

    public ConventionalTextModel(@StringRes int title) {
        this.title = title;
        // -1 marks that no second text was given; hasText tests for this value.
        this.text = -1;
    }

    public ConventionalTextModel(@StringRes int title, @StringRes int text) {
        this.title = title;
        this.text = text;
    }

    /**
     * Only the one-argument constructor leaves text at the -1 mark.
     */
    public boolean hasText() {
        return text != -1;
    }

    @Override
    public int getSpan() {
        return getType().spanSize;
    }

    @NonNull
    @Override
    public ConventionalItemType getType() {
        return ConventionalItemType.TEXT;
    }
}
