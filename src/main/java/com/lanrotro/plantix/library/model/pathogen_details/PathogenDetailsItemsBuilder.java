/*
 * Collects pathogen detail rows in the order they are added. The outer builder appends rows
 * straight to itemList. The inner TabContentBuilder gathers one tab's rows in tabContentList and
 * turns them into switchable rows tagged with a tab position. Every add method returns its own
 * builder, so calls can be chained. TabContentBuilder is a non-static inner class, so it can only
 * be created through an existing PathogenDetailsItemsBuilder instance.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import com.lanrotro.plantix.domain.Pesticide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class PathogenDetailsItemsBuilder {
    /**
     * Public and mutable. It holds the rows in insertion order and is read directly, since the
     * builder has no build method for the outer list.
     */
    public final List<PathogenDetailItem> itemList = new LinkedList<>();

    public PathogenDetailsItemsBuilder addPesticideItem(Pesticide pesticide) {
        itemList.add(new PesticideItem(pesticide));
        return this;
    }

    public PathogenDetailsItemsBuilder addSubHead(PathogenDetailItem.ContentType type, int titleRes) {
        itemList.add(new SubHeadItem(type, titleRes));
        return this;
    }

    public PathogenDetailsItemsBuilder addSubHeadedTextItem(PathogenDetailItem.ContentType type, int titleRes, CharSequence text) {
        itemList.add(new SubHeadedTextItem(type, titleRes, text));
        return this;
    }

    public PathogenDetailsItemsBuilder addTextItem(PathogenDetailItem.ContentType type, CharSequence text) {
        itemList.add(new TextItem(type, text));
        return this;
    }

    /**
     * Each instance keeps its own rows, so one builder is used per tab and buildSwitchableItems is
     * called with that tab's position.
     */
    public class TabContentBuilder {
        public final PathogenDetailItem.ContentType tabsContentType;
        public final List<PathogenTabsItem.Tab> tabs = new ArrayList<>();
        /**
         * The rows are kept in their plain form, and switchable wrappers are only made in
         * buildSwitchableItems. The same content can therefore be rebuilt for another tab
         * position.
         */
        public final List<PathogenDetailItem> tabContentList = new ArrayList<>();

        public TabContentBuilder(PathogenDetailItem.ContentType tabsContentType) {
            this.tabsContentType = tabsContentType;
        }

        public TabContentBuilder addPesticideItem(Pesticide pesticide) {
            tabContentList.add(new PesticideItem(pesticide));
            return this;
        }

        public TabContentBuilder addProgressItem(PathogenDetailItem.ContentType type) {
            tabContentList.add(new PathogenDetailItem.ProgressItem(type));
            return this;
        }

        public TabContentBuilder addSubHead(PathogenDetailItem.ContentType type, int titleRes) {
            tabContentList.add(new SubHeadItem(type, titleRes));
            return this;
        }

        public TabContentBuilder addSubHeadedTextContent(PathogenDetailItem.ContentType type, int titleRes, CharSequence text) {
            tabContentList.add(new SubHeadedTextItem(type, titleRes, text));
            return this;
        }

        public TabContentBuilder addTextContent(PathogenDetailItem.ContentType type, CharSequence text) {
            tabContentList.add(new TextItem(type, text));
            return this;
        }

        /**
         * The tab content as rows that slide when the selected tab changes: each row carries the
         * position of the tab it belongs to. A sub-headed text becomes a sub-head row and a text
         * row. Rows without a switchable form are kept as they are.
         */
        public List<PathogenDetailItem> buildSwitchableItems(int tabPosition) {
            List<PathogenDetailItem> items = new ArrayList<>();
            // The counter restarts at zero on every call and only advances on pesticide rows. For
            // example, content of text, pesticide, sub-head, pesticide gives the two pesticides
            // ids 0 and 1 within this tab's output.
            int pesticideId = 0;
            for (PathogenDetailItem item : tabContentList) {
                if (item instanceof TextItem) {
                    items.add(new SwitchableTextItem((TextItem) item, tabPosition));
                } else if (item instanceof SubHeadItem) {
                    items.add(new SwitchableSubHeadItem((SubHeadItem) item, tabPosition));
                } else if (item instanceof SubHeadedTextItem) {
                    SubHeadedTextItem subHeadedTextItem = (SubHeadedTextItem) item;
                    // The sub-head and text rows reuse the original content type and the same
                    // tabPosition, so one input item becomes two output rows. Three input rows
                    // with one sub-headed text therefore yield four rows.
                    items.add(new SwitchableSubHeadItem(new SubHeadItem(subHeadedTextItem.type, subHeadedTextItem.titleRes), tabPosition));
                    items.add(new SwitchableTextItem(new TextItem(subHeadedTextItem.type, subHeadedTextItem.text), tabPosition));
                } else if (item instanceof PesticideItem) {
                    items.add(new SwitchablePesticideItem(pesticideId++, (PesticideItem) item, tabPosition));
                } else {
                    // A row of any other type, such as one from addProgressItem when it matches
                    // none of the checks above, is added as the same object and carries no tab
                    // position.
                    items.add(item);
                }
            }
            return items;
        }
    }
}
