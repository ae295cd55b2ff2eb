/*
 * Contract for entries of the crop calendar overview list, combining the item and content checks
 * with payload generation. Diff passes each of these checks to the old item. The placeholder
 * classes supply entries that carry no data.
 */
package com.lanrotro.plantix.crop_calendar.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.crop_calendar.adapter.CCOverviewAdapter;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public interface CCOverviewModel extends PayloadDiffCallback.PayloadGenerator<CCOverviewModel, CCOverviewAdapter.Payload>, SimpleDiffCallback.DiffComparable<CCOverviewModel> {

    /**
     * Orders items by ascending sowing date, and both dates must be non-null.
     */
    Comparator<AbsOverviewModelItem> COMPARATOR = (o1, o2) -> o1.getSowingDate().compareTo(o2.getSowingDate());

    CCOverviewItemType getType();

    class Diff extends PayloadDiffCallback<CCOverviewModel> {
        public Diff(List<CCOverviewModel> oldItems, List<CCOverviewModel> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(@NonNull CCOverviewModel oldItem, @NonNull CCOverviewModel newItem) {
            return oldItem.isSameItem(newItem);
        }

        @Override
        protected boolean areContentsTheSame(@NonNull CCOverviewModel oldItem, @NonNull CCOverviewModel newItem) {
            return oldItem.isSameContent(newItem);
        }

        @Override
        protected Object getChangePayload(@NonNull CCOverviewModel oldItem, @NonNull CCOverviewModel newItem) {
            // Copies the old item's payload collection into a new HashSet. The change payload is
            // therefore always a set of Payload values, and it is empty when neither tracked field
            // differs.
            return new HashSet<>(oldItem.generatePayloadFor(newItem));
        }
    }

    /**
     * Placeholders match by type alone, report unchanged content and return an empty payload. Two
     * Explanation entries, or two Empty entries, are therefore treated as one unchanged item.
     */
    abstract class AbsPlaceHolder implements CCOverviewModel {
        /**
         * The constructor is package-private, so only classes in this package can add new
         * placeholder kinds.
         */
        AbsPlaceHolder() {}

        @Override
        public boolean isSameItem(@NonNull CCOverviewModel newItem) {
            return getType().equals(newItem.getType());
        }

        @NonNull
        @Override
        public Collection<CCOverviewAdapter.Payload> generatePayloadFor(@NonNull CCOverviewModel newItem) {
            return Collections.emptyList();
        }

        @Override
        public boolean isSameContent(@NonNull CCOverviewModel newItem) {
            return true;
        }
    }

    class Explanation extends AbsPlaceHolder {

        @Override
        public CCOverviewItemType getType() {
            return CCOverviewItemType.EXPLANATION;
        }

    }

    class Empty extends AbsPlaceHolder {

        @Override
        public CCOverviewItemType getType() {
            return CCOverviewItemType.EMPTY;
        }
    }
}
