/*
 * Grid cell for one event category: it has content type 1, spans a width set by uiPosition, and
 * counts as the same item as another cell only when their categories are equal.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.crop_calendar.data.EventCategory;

public class CategoryTypeItem implements CropAdvisoryItem {

    public final EventCategory category;
    public final int uiPosition;

    public CategoryTypeItem(EventCategory category, int uiPosition) {
        this.category = category;
        this.uiPosition = uiPosition;
    }

    @Override
    public int getSpanCount() {
        // uiPosition 2 spans the full 6 columns, and any other value, such as 0 or 1, spans half
        // of them, 3.
        return uiPosition == 2 ? 6 : 3;
    }

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public boolean isSameContent(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        return true;
    }

    @Override
    public boolean isSameItem(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        return item instanceof CategoryTypeItem
                && category.equals(((CategoryTypeItem) item).category);
    }

}
