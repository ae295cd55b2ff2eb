/*
 * Models the short summary entry of an event. There is one such row, matched by type, and its
 * content changes only when the text differs.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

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
    public boolean isSameItem(Object other) {
        return CCEventDetailsType.Nutshell.equals(((CCEventDetailsItem) other).getType());
    }

    @Override
    public boolean isSameContent(Object other) {
        // text must be non-null, since equals is called on it.
        return other instanceof CCEventNutshellModel && text.equals(((CCEventNutshellModel) other).text);
    }
}
