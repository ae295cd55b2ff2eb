/*
 * Header row for one main event category in the crop advisory grid: it spans 6 columns, has
 * content type 0, and counts as the same item as another header only when their categories are
 * equal.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.crop_calendar.data.EventMainCategory;

public class CategoryHeadItem implements CropAdvisoryItem {

    public final EventMainCategory mainCategory;

    public CategoryHeadItem(EventMainCategory mainCategory) {
        this.mainCategory = mainCategory;
    }

    @Override
    public int getSpanCount() {
        return 6;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public boolean isSameContent(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        // A header's content always counts as unchanged; the cast only rejects arguments that are
        // not CropAdvisoryItem.
        return true;
    }

    @Override
    public boolean isSameItem(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        return item instanceof CategoryHeadItem
                && mainCategory.equals(((CategoryHeadItem) item).mainCategory);
    }
}
