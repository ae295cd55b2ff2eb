package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;

import java.util.Collection;
import java.util.Collections;

/**
 * An item of the home list. Its type picks the delegate that shows it, and its span count the
 * width it takes in the two-span grid. The list diffs its items with isSameItem and
 * isSameContent; the collection from generatePayloadFor names what changed.
 */
@SuppressWarnings("rawtypes")
public interface HomeItemModel extends SimpleDiffCallback.DiffComparable, PayloadDiffCallback.PayloadGenerator {

    HomeItemType getType();

    int getSpanCount();

    /**
     * Stands for an advisory week without events; it carries no data, so any two are the same
     * row with the same content.
     */
    class WeekEmptyItem implements HomeItemModel {

        @Override
        public HomeItemType getType() {
            return HomeItemType.ADVISORY_WEEK_EMPTY;
        }

        @Override
        public boolean isSameItem(Object other) {
            return other instanceof WeekEmptyItem;
        }

        @Override
        public boolean isSameContent(Object other) {
            return other instanceof WeekEmptyItem;
        }

        @Override
        public Collection generatePayloadFor(Object other) {
            return Collections.emptyList();
        }

        @Override
        public int getSpanCount() {
            return 2;
        }
    }
}
