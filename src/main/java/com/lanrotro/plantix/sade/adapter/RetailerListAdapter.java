/*
 * Shows a list of retailer items in a RecyclerView and picks a view for each item through six
 * delegates built around one ActionListener. The adapter owns its items list and hands that same
 * instance to setItems, so the delegates and getItemCount read the same contents. The contents
 * change only through dispatchChanges, which diffs the old list against the new one and posts
 * fine-grained updates.
 */
package com.lanrotro.plantix.sade.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.sade.delegate.ActionListener;
import com.lanrotro.plantix.sade.delegate.RetailerContactItemDelegate;
import com.lanrotro.plantix.sade.delegate.RetailerMagicMatchItemDelegate;
import com.lanrotro.plantix.sade.delegate.RetailerProgressItemDelegate;
import com.lanrotro.plantix.sade.delegate.RetailerRetryLoadingItemDelegate;
import com.lanrotro.plantix.sade.delegate.RetailerSurveyItemDelegate;
import com.lanrotro.plantix.sade.delegate.RetailerWildCardItemDelegate;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.sade.model.RetailerProgressItem;
import com.lanrotro.plantix.sade.model.RetailerRetryLoadingItem;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class RetailerListAdapter extends AbsDelegationAdapter<List<RetailerItem>> {

  /**
   * Mutated in place and never reassigned, so the reference given to setItems stays current.
   */
  public final List<RetailerItem> items = new ArrayList<>();
  public static final RetailerItem ITEM_PROGRESS = RetailerProgressItem.INSTANCE;
  public static final RetailerItem ITEM_RETRY = RetailerRetryLoadingItem.INSTANCE;

  public RetailerListAdapter(@NonNull ActionListener listener) {

    setItems(items);

    // View types are numbered in the order delegates are added, so reordering these calls changes
    // each delegate's view type.
    delegatesManager.addDelegate(new RetailerMagicMatchItemDelegate(listener));
    delegatesManager.addDelegate(new RetailerWildCardItemDelegate(listener));
    delegatesManager.addDelegate(new RetailerContactItemDelegate(listener));
    delegatesManager.addDelegate(new RetailerRetryLoadingItemDelegate(listener));
    delegatesManager.addDelegate(new RetailerProgressItemDelegate());
    delegatesManager.addDelegate(new RetailerSurveyItemDelegate(listener));
  }

  public final void dispatchChanges(List<RetailerItem> newItems) {
    // The diff must be computed before clear, while items still holds the old contents. newItems
    // must not be items itself, or clear would empty both lists. The diff runs on the calling
    // thread.
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<>(items, newItems));
    items.clear();
    items.addAll(newItems);
    diffResult.dispatchUpdatesTo(RetailerListAdapter.this);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }


}
