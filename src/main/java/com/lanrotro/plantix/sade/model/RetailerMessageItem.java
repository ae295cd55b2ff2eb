/*
 * List model for the message row of type 2, holding the string resource id that the row shows.
 */
package com.lanrotro.plantix.sade.model;

public class RetailerMessageItem implements RetailerItem {

    public int textRes;

    @Override
    public boolean isSameContent(Object o) {
        if (o instanceof RetailerMessageItem) {
            return textRes == ((RetailerMessageItem) o).textRes;
        }
        return false;
    }

    @Override
    public boolean isSameItem(Object o) {
        if (o instanceof RetailerMessageItem) {
            // Any two message items count as the same item, and only textRes decides whether their
            // content differs.
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return 2;
    }
}
