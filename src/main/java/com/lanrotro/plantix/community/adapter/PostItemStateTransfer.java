/*
 * Keeps per-post UI state when a post list is replaced: old PostItemModels are indexed by post
 * key, and each new PostItemModel with a matching key inherits the old translation state and
 * share-in-progress flag. Other PostListItem types are ignored.
 */
package com.lanrotro.plantix.community.adapter;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.model.PostItemModel;
import com.lanrotro.plantix.community.model.PostListItem;

import java.util.List;
import java.util.Map;

public final class PostItemStateTransfer {

    public void transferStates(@NonNull List<PostListItem> oldList, @NonNull List<PostListItem> newList) {
        // Keyed by post key; if the old list holds the same key twice, the later item wins.
        Map<String, PostItemModel> oldPostItemsState = new ArrayMap<>(oldList.size());
        for (PostListItem oldItem : oldList) {
            if (oldItem instanceof PostItemModel) {
                PostItemModel oldPostItem = (PostItemModel) oldItem;
                oldPostItemsState.put(oldPostItem.getPost().getKey(), oldPostItem);
            }
        }
        for (PostListItem newItem : newList) {
            if (newItem instanceof PostItemModel) {
                PostItemModel newPostItem = (PostItemModel) newItem;
                // A key that was not in the old list returns null, and the new item keeps its own
                // state.
                transferState(oldPostItemsState.get(newPostItem.getPost().getKey()), newPostItem);
            }
        }
    }

    public final void transferState(PostItemModel oldPostItem, @NonNull PostItemModel newPostItem) {
        boolean translated;
        if (oldPostItem != null) {
            // Counts as translated only when the state is 1 and a translation exists; for example,
            // state 1 with a null translation gives false.
            if (oldPostItem.getState() != 1 || oldPostItem.getPostTranslation() == null) {
                translated = false;
            } else {
                translated = true;
            }
            if (translated) {
                newPostItem.setPostTranslation(oldPostItem.getPostTranslation());
            }
            // Any state other than a kept translation is reset to 0, so the new item does not
            // claim a translation it lacks.
            newPostItem.setState(translated ? 1 : 0);
            // Copied even when no translation is kept, so a running share keeps its progress
            // indicator.
            newPostItem.setShareInProgress(oldPostItem.isShareInProgress());
        }
    }
}
