/*
 * Data-free list model for the show more row of type 6. Any two RetailerMoreItem instances are the
 * same item with the same content, and anything else is neither.
 */
package com.lanrotro.plantix.sade.model;

public class RetailerMoreItem implements RetailerItem {
    @Override
    public boolean isSameContent(Object o) {
        if (o instanceof RetailerMoreItem) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSameItem(Object o) {
        if (o instanceof RetailerMoreItem) {
            return true;
        }
        return false;
    }

    @Override
    public int getType(){
        return 6;
    }
}
