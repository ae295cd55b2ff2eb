/*
 * A post list item that carries nothing but its type: two such items match, both as the same item
 * and as the same content, when their types are equal, and no change payload is ever produced.
 */
package com.lanrotro.plantix.community.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.adapter.PostListChanges;

import java.util.Collection;

public class StaticPostListItem implements PostListItem {

    public final PostListItemType type;

    public StaticPostListItem(PostListItemType type) {
        this.type = type;
    }

    @Override
    public boolean isSameItem(PostListItem newItem) {
        return newItem.getType() == getType();
    }

    @Override
    public boolean isSameContent(PostListItem newItem) {
        // The type is the only data, so the same item always means the same content.
        return isSameItem(newItem);
    }

    @Override
    public @NonNull PostListItemType getType() {
        return type;
    }

    @Override
    public Collection<PostListChanges> generatePayloadFor(PostListItem newItem) {
        // Always null, since there are no fields that could change.
        return null;
    }
}
