/*
 * Contract every grid item meets: a column span and an item type.
 */
package com.lanrotro.plantix.boarding.conventional_bot.model;

import androidx.annotation.NonNull;

public interface ConventionalItemModel {
    int getSpan();

    @NonNull
    ConventionalItemType getType();
}
