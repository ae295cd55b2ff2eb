/*
 * Shows the crop calendar overview list with an explanation row always first and an empty-state
 * row in place of items when there are none. setItems rebuilds the whole list and diffs it with
 * CCOverviewModel.Diff. remove and add edit the backing list in place, send single-item
 * notifications, and keep the empty row in step by hand.
 */
package com.lanrotro.plantix.crop_calendar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.CCCreatedItemDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCOverviewEmptyModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCOverviewExplanationModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCSyncingItemDelegate;
import com.lanrotro.plantix.crop_calendar.model.AbsOverviewModelItem;
import com.lanrotro.plantix.crop_calendar.model.CCOverviewModel;

import java.util.ArrayList;
import java.util.List;

public class CCOverviewAdapter extends AbsDelegationAdapter<List<CCOverviewModel>> {

    /**
     * Single shared instances, so add and remove can find them again with indexOf, contains and
     * remove.
     */
    private final CCOverviewModel.Empty empty = new CCOverviewModel.Empty();
    private final CCOverviewModel.Explanation explanation = new CCOverviewModel.Explanation();

    public enum Payload {
        SOWING_DATE, CROP
    }

    public CCOverviewAdapter(final ActionListener actionListener) {
        super();
        // Calls the base setItems directly, skipping the override below, so the list starts empty
        // without a diff; the override depends on items already being non-null.
        super.setItems(new ArrayList<>());

        delegatesManager.addDelegate(new CCOverviewEmptyModelDelegate());
        delegatesManager.addDelegate(new CCOverviewExplanationModelDelegate());
        delegatesManager.addDelegate(new CCCreatedItemDelegate(actionListener));
        delegatesManager.addDelegate(new CCSyncingItemDelegate());
    }

    /**
     * For example, [] becomes [explanation, empty], and [a, b] becomes [explanation, a, b].
     */
    @Override
    public void setItems(List<CCOverviewModel> newItems) {
        List<CCOverviewModel> diffItems = new ArrayList<>();
        diffItems.add(explanation);
        if (!newItems.isEmpty()) {
            diffItems.addAll(newItems);
        } else {
            diffItems.add(empty);
        }
        dispatchChanges(diffItems);
    }

    /**
     * The diff reads the old contents, so it must run before items is cleared.
     */
    private void dispatchChanges(List<CCOverviewModel> diffItems) {
        DiffUtil.DiffResult r = DiffUtil.calculateDiff(new CCOverviewModel.Diff(items, diffItems));
        items.clear();
        items.addAll(diffItems);
        r.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the index the item held. If a single row remains after removal (the explanation row
     * in a list built by setItems), the empty row is appended so the explanation is not left
     * alone.
     */
    public int remove(CCOverviewModel item) {
        int position = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(position);

        if (items.size() == 1) {
            items.add(empty);
            notifyItemInserted(items.indexOf(empty));
        }
        return position;
    }

    /**
     * The empty row is removed and notified before the insert, so position indexes the list
     * without it. For example, [explanation, empty] with add(1, x) removes empty at 1, then
     * inserts x at 1, giving [explanation, x].
     */
    public void add(int position, CCOverviewModel item) {
        if (items.contains(empty)) {
            int popIndex = items.indexOf(empty);
            boolean popped = items.remove(empty);
            if (popped) {
                notifyItemRemoved(popIndex);
            }
        }
        items.add(position, item);
        notifyItemInserted(position);
    }

    public interface ActionListener {
        void onOpen(AbsOverviewModelItem cropCultivationItem);

        void onDelete(AbsOverviewModelItem cropCultivationItem);
    }
}
