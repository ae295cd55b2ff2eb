/*
 * Backs a RecyclerView list of crop-calendar event items, rendering each through delegates built
 * from EventItemType. updateItems rebuilds the list with an optional category filter item and NPK
 * calculator item ahead of the events, and keeps a full copy in originalItems. filterFor either
 * restores that copy or runs CategoryFilter, which filters on a worker thread and hands its result
 * back for publishing. Each change to the shown list goes through publishChanges, which diffs old
 * against new and dispatches fine-grained notifications. dataVersion is bumped on data changes so
 * that filter results computed from older data are dropped.
 */
package com.lanrotro.plantix.crop_calendar.events.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import android.widget.Filter;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.delegate.AbsCCEventDelegate;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;
import com.lanrotro.plantix.crop_calendar.events.model.CCEventItemModel;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekFilterItem;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekNpkCalculatorItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CCEventItemsAdapter extends AbsDelegationAdapter<List<CCEventItemModel>> {
    /**
     * The list the adapter shows; the same instance is handed to the base class, so it is edited
     * in place and never replaced.
     */
    @NonNull
    private final List<CCEventItemModel> items = new ArrayList<>();
    /**
     * Unfiltered list as last built by updateItems or setNpkData; filterFor restores it when all
     * categories are selected and copies it as the filter's source.
     */
    @NonNull
    private final List<CCEventItemModel> originalItems = new ArrayList<>();
    @NonNull
    private CategoryFilter filter = new CategoryFilter();
    @Nullable
    private CCWeekFilterItem filterItem;
    @Nullable
    private CCWeekNpkCalculatorItem npkItem;
    /**
     * Incremented on each rebuild or NPK insert; its string form travels as the filter constraint
     * and must still match when results arrive.
     */
    private int dataVersion;

    public CCEventItemsAdapter(Callback callback) {
        // Registers the live list with the base adapter so delegates read the same items that
        // publishChanges edits.
        setItems(items);
        for (EventItemType type : EventItemType.values()) {
            AbsCCEventDelegate delegate = type.createDelegate();
            // Types that create no delegate are skipped; every registered delegate shares the one
            // callback.
            if (delegate != null) {
                delegatesManager.addDelegate(delegate);
                delegate.setCallback(callback);
            }
        }
    }

    public void updateItems(@NonNull List<CCEventItemModel> newItems, @NonNull Set<EventCategory> availableCategories) {
        originalItems.clear();
        // Invalidates any filter run still in flight, whose result would otherwise overwrite this
        // rebuild.
        dataVersion++;
        filter.eventCategories.clear();

        List<CCEventItemModel> itemsToSet = new ArrayList<>();
        // Order is the filter item first, then the NPK item if one was set, then the events.
        if (!availableCategories.isEmpty()) {
            filterItem = new CCWeekFilterItem(availableCategories);
            itemsToSet.add(filterItem);
        }
        if (npkItem != null) {
            itemsToSet.add(npkItem);
        }
        itemsToSet.addAll(newItems);

        publishChanges(itemsToSet);
        // Copied after publishChanges so originalItems matches exactly what is shown, header items
        // included.
        originalItems.addAll(items);
    }

    public void setNpkData(FertilizerRecipe recipe, double plotSize) {
        if (npkItem == null) {
            npkItem = new CCWeekNpkCalculatorItem(recipe, plotSize);
            // With no filter item in the list indexOf gives -1, so the NPK item lands at position
            // 0; otherwise it goes right after the filter item, e.g. index 1 when the filter item
            // is at 0.
            int indexOfFilterItem = items.indexOf(filterItem);
            items.add(indexOfFilterItem + 1, npkItem);
            // Inserted at the same relative spot in the unfiltered copy so a later restore keeps
            // the NPK item.
            originalItems.add(originalItems.indexOf(filterItem) + 1, npkItem);
            dataVersion++;
            notifyItemInserted(indexOfFilterItem + 1);
        } else {
            // An existing NPK item is changed in place and only rebound; its position stays the
            // same.
            npkItem.setPlotSize(plotSize);
            npkItem.setRecipe(recipe);
            updateNpkItem();
        }
    }

    public void updateNpkItem() {
        int index = items.indexOf(npkItem);
        // Nothing is notified when the NPK item is not in the shown list, e.g. before setNpkData.
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void filterFor(@NonNull Set<EventCategory> filteredCategories) {
        // Selecting as many categories as the filter item offers counts as no filtering, so the
        // full copy is shown without a filter pass.
        if (filterItem.getCategories().size() == filteredCategories.size()) {
            publishChanges(originalItems);
        } else {
            filter.filterFor(filteredCategories);
        }
    }

    private void publishChanges(List<CCEventItemModel> newItems) {
        // The diff must read the old contents before they are replaced, and updates are dispatched
        // only after items holds the new list so the notified positions agree with getItemCount.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CCEventItemModel.Diff(items, newItems));

        items.clear();
        items.addAll(newItems);

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CCEventItemModel getItemAt(int position) {
        return items.get(position);
    }

    public interface Callback {
        void open(int position);
        void openCalculator();
        void onFilter(Set<EventCategory> filteredCategories);
    }

    private class CategoryFilter extends Filter {
        /**
         * Last requested categories; updateItems clears them.
         */
        final private Set<EventCategory> eventCategories = new HashSet<>();
        private List<CCEventItemModel> source = new ArrayList<>();
        private Set<EventCategory> sourceCategories = new HashSet<>();

        void filterFor(@NonNull Set<EventCategory> eventCategories) {
            this.eventCategories.clear();
            this.eventCategories.addAll(eventCategories);
            // source and sourceCategories are swapped under this lock because performFiltering
            // reads them on the Filter's worker thread.
            synchronized (this) {
                source = new ArrayList<>(originalItems);
                sourceCategories = new HashSet<>(eventCategories);
            }
            // The constraint carries the data version of the copies above; the categories decide
            // what passes.
            filter(String.valueOf(dataVersion));
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<CCEventItemModel> sourceItems;
            Set<EventCategory> categories;
            synchronized (this) {
                sourceItems = source;
                categories = sourceCategories;
            }

            List<CCEventItemModel> filtered = new ArrayList<>();
            for (CCEventItemModel item : sourceItems) {
                if (!(item instanceof CCEventItemModel.Filterable)) {
                    // Add all not filterable stuff
                    filtered.add(item);
                } else if (((CCEventItemModel.Filterable) item).matches(categories)) {
                    filtered.add(item);
                }
            }

            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread; a result whose version differs from the
            // current dataVersion was computed from replaced data and is dropped, e.g. a run
            // started at version 3 is ignored once updateItems has raised it to 4.
            if (!String.valueOf(dataVersion).equals(String.valueOf(constraint))) {
                return;
            }
            publishChanges((List<CCEventItemModel>) results.values);
        }
    }
}
