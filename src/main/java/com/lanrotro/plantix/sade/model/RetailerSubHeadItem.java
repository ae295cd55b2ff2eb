/*
 * List model for a section heading of type 3, carrying a final string resource id.
 */
package com.lanrotro.plantix.sade.model;

public class RetailerSubHeadItem implements RetailerItem {
    public final int textRes;

    public RetailerSubHeadItem(int textRes){
        this.textRes = textRes;
    }

    @Override
    public boolean isSameContent(Object o) {
        if (o instanceof RetailerSubHeadItem) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSameItem(Object o) {
        if (o instanceof RetailerSubHeadItem) {
            // Identity rests on textRes, while isSameContent is true for any other heading. Two
            // headings with different ids are therefore different items, but two headings never
            // differ in content.
            return textRes == ((RetailerSubHeadItem) o).textRes;
        }
        return false;
    }

    @Override
    public int getType() {
        return 3;
    }
}
