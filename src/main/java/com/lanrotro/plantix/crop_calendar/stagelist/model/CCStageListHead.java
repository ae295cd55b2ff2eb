/*
 * A header row for the crop-stage list that holds only a string resource id for its title and
 * reports the HEAD row type.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.model;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

public class CCStageListHead implements CCStageListItem {

    private final @StringRes int headerText;

    public CCStageListHead(@StringRes int headerText) {
        this.headerText = headerText;
    }

    public int getHeaderText() {
        return headerText;
    }

    @NotNull
    @Override
    public Type getType() {
        return Type.HEAD;
    }
}
