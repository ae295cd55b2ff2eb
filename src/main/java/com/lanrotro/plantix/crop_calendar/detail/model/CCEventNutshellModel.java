/*
 * Holds the summary text as the Nutshell row. Identity is the type alone, and content is text
 * equality, which requires non-null text on the row doing the comparing.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

public class CCEventNutshellModel implements CCEventDetailsItem {
    public final String text;

    public CCEventNutshellModel(String text) {
        this.text = text;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Nutshell;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        return item instanceof CCEventNutshellModel && text.equals(((CCEventNutshellModel) item).text);
    }
}
