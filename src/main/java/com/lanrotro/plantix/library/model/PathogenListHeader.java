/*
 * List item that shows as a section header with a text label; when lists are diffed, any two
 * headers count as the same row, and their content matches only when both texts are non-null and
 * equal.
 */
package com.lanrotro.plantix.library.model;

public class PathogenListHeader implements PathogenListItem {
    private String text;

    public PathogenListHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public PathogenItemType getItemType() {
        return PathogenItemType.HEADER;
    }

    @Override
    public boolean isSameItem(PathogenListItem item) {
        return item instanceof PathogenListHeader;
    }

    @Override
    public boolean isSameContent(PathogenListItem item) {
        return item instanceof PathogenListHeader && this.text != null && this.text.equals(((PathogenListHeader) item).text);
    }
}
