/*
 * Kinds of entries in the available-guides list, one for each model class that implements
 * CCAvailableItemModel.
 */
package com.lanrotro.plantix.crop_calendar.model;

public enum CCAvailableItemType {
    EXPLANATION_ITEM,
    HEADER_ITEM,
    AVAILABLE_GUIDES_ITEM,
    OTHER_GUIDE_ITEM,
    DONT_FIND_CROPS_ITEM
}
