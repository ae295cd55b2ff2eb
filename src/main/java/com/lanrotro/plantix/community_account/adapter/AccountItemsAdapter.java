/*
 * Feeds account-screen entries to a RecyclerView through an adapter-delegates manager, where five
 * delegates are registered and four of them share one ActionListener. The adapter owns one mutable
 * list and hands it to the base class once. updateItems diffs that list against the incoming one
 * and then rewrites it in place, so the delegates and getItemCount read the same contents.
 */
package com.lanrotro.plantix.community_account.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.community_account.delegate.ActionListener;
import com.lanrotro.plantix.community_account.delegate.CommunityRankItemDelegate;
import com.lanrotro.plantix.community_account.delegate.FeedbackItemDelegate;
import com.lanrotro.plantix.community_account.delegate.ShareItemDelegate;
import com.lanrotro.plantix.community_account.delegate.SurveyItemDelegate;
import com.lanrotro.plantix.community_account.delegate.WebCardItemDelegate;
import com.lanrotro.plantix.community_account.model.AccountItem;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class AccountItemsAdapter extends AbsDelegationAdapter<List<AccountItem>> {
    public final List<AccountItem> itemList = new ArrayList<>();

    public AccountItemsAdapter(@NonNull ActionListener actionListener) {
        delegatesManager.addDelegate(new FeedbackItemDelegate(actionListener));
        delegatesManager.addDelegate(new ShareItemDelegate(actionListener));
        delegatesManager.addDelegate(new SurveyItemDelegate(actionListener));
        delegatesManager.addDelegate(new WebCardItemDelegate(actionListener));
        delegatesManager.addDelegate(new CommunityRankItemDelegate());

        // The base class gets this exact list instance, so updateItems can change its contents
        // with clear and addAll and never needs to call setItems again.
        setItems(itemList);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void updateItems(List<AccountItem> items) {
        final PayloadDiffCallback<AccountItem> diffUtilCallback = new PayloadDiffCallback.Default<>(itemList, items);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
        // The diff has already been computed from the old entries, so the list can be replaced
        // now. Dispatching afterwards means the RecyclerView sees the new size when it reacts to
        // the notifications.
        itemList.clear();
        itemList.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }
}
