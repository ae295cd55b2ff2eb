/*
 * Lists the filters for community posts. Each has a numeric id, a request key and an event key.
 * getFilterTypeFor maps a request key back to its constant.
 */
package com.lanrotro.plantix.domain.community;

import androidx.annotation.NonNull;

public enum PostFilterType {
    /**
     * The two keys can differ. For example, Closest uses "closest" as its request key but "nearby"
     * as its event key.
     */
    Closest(0, "closest", "nearby"),
    Hottest(1, "hottest", "hottest"),
    Newest(2, "newest", "newest"),
    YourPosts(3, "user_content", "your_posts"),
    Unanswered(4, "unanswered", "unanswered"),
    Following(5, "following", "following"),
    ByCrop(6, "cropwise", "by_crop"),
    Outreach(7, "outreach", "outreach"),
    Library(8, "library", "by_pathogen"),
    HomeScreen(9, "homescreen", "home_screen"),
    ResultScreen(10, "resultscreen", "result_screen"),
    QueryText(11, "fulltext_search", "query_text")
    ;

    public final String requestKey;
    public final String eventKey;
    public final int id;

    PostFilterType(int id, @NonNull String requestKey, @NonNull String eventKey) {
        this.id = id;
        this.requestKey = requestKey;
        this.eventKey = eventKey;
    }

    /**
     * Scans every constant and matches exactly, case included. For example, "cropwise" gives
     * ByCrop, while "Cropwise" or any unknown key throws IllegalArgumentException.
     */
    public static PostFilterType getFilterTypeFor(@NonNull String requestKey) {
        for (PostFilterType postFilterType : values()) {
            if (postFilterType.requestKey.equals(requestKey)) {
                return postFilterType;
            }
        }
        throw new IllegalArgumentException("Can't find PostFilterType for requestKey: " + requestKey);
    }
}
