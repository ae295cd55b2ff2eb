package com.lanrotro.plantix.community.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.adapter.PostListChanges;
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback;
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback;

/**
 * A row of the community post list: its type picks the delegate, and it tells the list differ
 * whether another row is the same one and which of its parts changed.
 */
public interface PostListItem extends SimpleDiffCallback.DiffComparable<PostListItem>,
        PayloadDiffCallback.PayloadGenerator<PostListItem, PostListChanges> {

    @NonNull
    PostListItemType getType();
}
