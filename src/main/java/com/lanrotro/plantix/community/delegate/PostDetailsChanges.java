/*
 * Lists the parts of a post detail row that can change, and turns RecyclerView bind payloads into
 * a set of them for partial rebinding.
 */
package com.lanrotro.plantix.community.delegate;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum PostDetailsChanges {
    STATE,
    ANSWER_STATE,
    USER_BLOCKED,
    USER_AVATAR,
    VOTE_COUNT,
    IMAGES,
    TEXT,
    PRODUCT_CHANGE;

    /**
     * Empty input, or a first element of another kind, gives an empty set, which PostViewHolder
     * treats as a full bind. A non-empty set at index 0 is returned as is. A list that starts with
     * a change goes into a new HashSet, e.g. [TEXT, VOTE_COUNT, TEXT] gives {TEXT, VOTE_COUNT}.
     */
    public static Set<PostDetailsChanges> convert(List<Object> rawList) {
        if (rawList.isEmpty()) {
            return Collections.emptySet();
        }
        if (rawList.get(0) instanceof Set && !((Set<?>) rawList.get(0)).isEmpty() && ((Set<?>) rawList.get(0)).iterator().next() instanceof PostDetailsChanges) {
            return (Set<PostDetailsChanges>) rawList.get(0);
        }

        if (rawList.get(0) instanceof PostDetailsChanges) {
            return new HashSet<>((List<PostDetailsChanges>)(List<?>) rawList);
        }
        return Collections.emptySet();
    }
}
