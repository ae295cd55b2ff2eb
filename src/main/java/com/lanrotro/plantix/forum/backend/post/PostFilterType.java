/*
 * Filters for post lists, each with a numeric id, a key sent in requests and a key used for
 * events.
 */
package com.lanrotro.plantix.forum.backend.post;

public enum PostFilterType {
    /**
     * The ids run from 0 to 11 in declaration order, so each equals its ordinal. The request and
     * event keys can differ, as with "closest" and "nearby".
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
    QueryText(11, "fulltext_search", "query_text");

    public final int id;
    public final String requestKey;
    public final String eventKey;

    PostFilterType(int id, String requestKey, String eventKey) {
        this.id = id;
        this.requestKey = requestKey;
        this.eventKey = eventKey;
    }
}
