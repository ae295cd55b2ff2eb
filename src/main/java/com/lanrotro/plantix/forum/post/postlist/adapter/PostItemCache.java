/*
 * Keeps post items by post key between list rebuilds: cacheStates records the current items,
 * injectStates copies saved state onto new items with the same key, and clear empties the map.
 * Entries stay until clear, so a post cached in an earlier round can still be restored later.
 */
package com.lanrotro.plantix.forum.post.postlist.adapter;

import com.lanrotro.plantix.forum.post.postlist.model.PostItemModel;
import com.lanrotro.plantix.forum.post.postlist.model.PostListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PostItemCache {
    private final Map<String, PostItemModel> tmpPosts = new HashMap<>();

    /**
     * Non-post items are skipped; a later item with the same key replaces the earlier one.
     */
    void cacheStates(List<PostListItem> items) {
        for (PostListItem item : items) {
            if (item instanceof PostItemModel) {
                PostItemModel postItem = (PostItemModel) item;
                tmpPosts.put(postItem.getPost().getKey(), postItem);
            }
        }
    }

    /**
     * Items with no cached entry keep their state; a match gets 1 only with its translation, and
     * any other cached state, such as 2, becomes 0.
     */
    void injectStates(List<PostListItem> items) {
        for (PostListItem item : items) {
            if (item instanceof PostItemModel) {
                PostItemModel postItem = (PostItemModel) item;
                PostItemModel cached = tmpPosts.get(postItem.getPost().getKey());
                if (cached != null) {
                    int state;
                    // A cached state of 1 is only restored together with its translation
                    if (cached.getState() == 1 && cached.getPostTranslation() != null) {
                        postItem.setPostTranslation(cached.getPostTranslation());
                        state = 1;
                    } else {
                        state = 0;
                    }
                    postItem.setState(state);
                }
            }
        }
    }

    void clear() {
        tmpPosts.clear();
    }
}
