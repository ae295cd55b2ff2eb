package com.lanrotro.plantix.community.adapter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parts of a post list row that a RecyclerView payload can mark as changed.
 */
public enum PostListChanges {
    TEXT,
    IMAGES,
    VIDEO,
    VOTE_COUNT,
    ANSWER_COUNT,
    SOLVE_STATE,
    PRODUCT_STATE;

    /**
     * Takes the first payload when it is a collection of changes, or the payloads themselves when
     * they are changes. Anything else gives an empty set, which means a full rebind.
     */
    @SuppressWarnings("unchecked")
    public static Set<PostListChanges> convert(List<Object> payloads) {
        if (payloads.isEmpty()) {
            return Collections.emptySet();
        }
        Object first = payloads.get(0);
        if (first instanceof Collection) {
            Set<PostListChanges> changes = new HashSet<>();
            for (Object change : (Collection<Object>) first) {
                if (change instanceof PostListChanges) {
                    changes.add((PostListChanges) change);
                }
            }
            return changes;
        }
        if (first instanceof PostListChanges) {
            return new HashSet<>((List<PostListChanges>) (List<?>) payloads);
        }
        return Collections.emptySet();
    }
}
