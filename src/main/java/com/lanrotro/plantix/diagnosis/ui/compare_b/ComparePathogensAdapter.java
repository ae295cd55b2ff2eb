/*
 * Recycler adapter for the compare list. Two delegates split the CompareItem entries between
 * pathogen rows and the create-post row. updateItems diffs an incoming list against the held one,
 * so only the rows that changed are redrawn. The adapter keeps a single mutable list, and
 * updateItems rewrites it in place.
 */
package com.lanrotro.plantix.diagnosis.ui.compare_b;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.diagnosis.ui.CompareItem;
import com.lanrotro.plantix.diagnosis.ui.OnActionClick;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class ComparePathogensAdapter extends AbsDelegationAdapter<List<CompareItem>> {
    public ComparePathogensAdapter(OnActionClick onActionClick) {
        super();
        delegatesManager.addDelegate(new PathogenCompareItemDelegate(onActionClick));
        delegatesManager.addDelegate(new CreatePostCompareItemDelegate(onActionClick));
        // Starts with an empty list so that getItemCount and the first diff never see null.
        setItems(new ArrayList<CompareItem>());
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void updateItems(List<CompareItem> newItems) {
        DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(getItems(), newItems));

        // The diff is computed before the held list is cleared, while the callback can still see
        // the old contents.
        getItems().clear();
        getItems().addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }
}
