package com.lanrotro.plantix.community.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.lanrotro.plantix.community.delegate.PostListItemDelegateFactory;
import com.lanrotro.plantix.community.model.PostListEmptyItem;
import com.lanrotro.plantix.community.model.PostListItem;
import com.lanrotro.plantix.community.model.PostListNotReachableItem;
import com.lanrotro.plantix.community.model.PostListPageLoadingItem;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapter over a single backing list that starts out holding only the page-loading item. Every
 * update is diffed against the current contents.
 */
public class PostListDelegateAdapter extends AbsDelegationAdapter<List<PostListItem>> {

    public final List<PostListItem> itemList = new ArrayList<>();

    public PostListDelegateAdapter(
            @NonNull PostListActionListener postListActionListener,
            @NonNull OnAdvertisementClickListener onAdvertisementClickListener,
            @NonNull OnBindAdvertisementListener onBindAdvertisementListener,
            @NonNull OnCreatePostClickListener onCreatePostClickListener,
            @NonNull Function0<Unit> onSelectPostFilterClickGlobal
    ) {
        // AdapterDelegates picks the first delegate that accepts an item, so the order here
        // matters if two delegates could accept the same item type.
        delegatesManager.addDelegate(PostListItemDelegateFactory.createFilterHeadItemDelegate(onSelectPostFilterClickGlobal));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createPostItemDelegate(postListActionListener));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createPostWithVideoItemDelegate(postListActionListener));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createPostBlockedItemDelegate(postListActionListener));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createCreatePostItemDelegate(onCreatePostClickListener));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createAdvertisementItemDelegate(onBindAdvertisementListener, onAdvertisementClickListener));
        delegatesManager.addDelegate(PostListItemDelegateFactory.createEmptyItemDelegate());
        delegatesManager.addDelegate(PostListItemDelegateFactory.createPageLoadingItemDelegate());
        delegatesManager.addDelegate(PostListItemDelegateFactory.createNotReachableItemDelegate());
        // The same itemList instance goes to setItems. Later updates change its contents in place
        // rather than replacing it, so the base adapter always reads the current items.
        itemList.add(PostListPageLoadingItem.INSTANCE);
        setItems(itemList);
    }

    public void setListEmpty(@NonNull List<PostListItem> newList) {
        // Copied so the caller's list is never modified. The marker is always appended last: 10
        // posts become 11 items.
        List<PostListItem> newMutable = new ArrayList<>(newList);
        newMutable.add(PostListEmptyItem.INSTANCE);
        dispatchChanges(newMutable);
    }

    public void setListNotReachable(@NonNull List<PostListItem> newList) {
        List<PostListItem> newMutable = new ArrayList<>(newList);
        newMutable.add(PostListNotReachableItem.INSTANCE);
        dispatchChanges(newMutable);
    }

    public void setLoadingList(@NonNull List<PostListItem> newList) {
        List<PostListItem> newMutable = new ArrayList<>(newList);
        newMutable.add(PostListPageLoadingItem.INSTANCE);
        dispatchChanges(newMutable);
    }

    public void setList(@NonNull List<PostListItem> newList) {
        // No marker is appended. The contents are copied into itemList, so later changes to
        // newList do not reach the adapter.
        dispatchChanges(newList);
    }

    public final void dispatchChanges(@NonNull List<PostListItem> newList) {
        // The callback is given itemList itself as the old list, so the diff must be computed
        // before itemList is cleared below.
        DiffUtil.Callback diffCallback = new PayloadDiffCallback.Default(itemList, newList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        itemList.clear();
        itemList.addAll(newList);
        // Notifications go out only after itemList holds the new items, so rebinds read the new
        // data.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
