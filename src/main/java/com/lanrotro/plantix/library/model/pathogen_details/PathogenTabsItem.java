/*
 * Holds the tab list and the selected index for the tab row of the pathogen details. A list has a
 * single tab row, since any two such items count as the same item. A new selection or a new tab
 * list rebinds that row whole, as no payload is produced.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The tabs that switch the treatment content of the pathogen details, with the selected one.
 */
public class PathogenTabsItem implements PathogenDetailItem {

    public final List<Tab> tabs;
    public final int currentTabPosition;

    public PathogenTabsItem(List<Tab> tabs, int currentTabPosition) {
        this.tabs = tabs;
        this.currentTabPosition = currentTabPosition;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof PathogenTabsItem;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // The cheap index check runs first; the tabs are then compared with List.equals, element
        // by element through Tab's equals.
        return other instanceof PathogenTabsItem
                && currentTabPosition == ((PathogenTabsItem) other).currentTabPosition
                && tabs.equals(((PathogenTabsItem) other).tabs);
    }

    @Override
    public Collection<?> generatePayloadFor(PathogenDetailItem other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    /** One tab: its title and the content type it shows. */
    public static class Tab {
        /**
         * The content type the tab switches to; title is the label shown on the tab.
         */
        public final ContentType type;
        public final CharSequence title;

        public Tab(ContentType type, CharSequence title) {
            this.type = type;
            this.title = title;
        }
    }
}
