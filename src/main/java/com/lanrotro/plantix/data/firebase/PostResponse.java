/*
 * Holds one post as read from the database. Its public fields carry the text, tags, counters,
 * comment and image maps and media links, and each starts as an empty or zero value, so a missing
 * property never leaves a null. setKey, from DatabaseKeyObject, stores the record's key in key.
 * Each remaining getter and setter pair accepts any value and drops it, and each of those getters
 * returns null, so the property is recognised by name but never kept.
 */
package com.lanrotro.plantix.data.firebase;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class PostResponse implements DatabaseKeyObject {

    public String key = "";
    public String creator = "";
    public String title = "";
    public String text = "";
    public Map<String, String> tags = new HashMap<>();
    /**
     * -1 stays when no creation time is supplied, which keeps an unset post distinct from one
     * created at time 0.
     */
    public long createdAt = -1;
    public int upvoteCount = 0;
    public int downvoteCount = 0;
    public Map<String, String> comments = new HashMap<>();
    public boolean deleted = false;
    public Map<String, String> solvingComments = new HashMap<>();
    public int viewCount = 0;
    /**
     * Keyed by child name in the stored data; because these maps are HashMaps, image order is kept
     * only through each ImageNode's position.
     */
    public Map<String, TextLinkResponse> textLinks = new HashMap<>();
    public Map<String, ImageNode> images = new HashMap<>();
    /**
     * Unlike the keyed maps above, videos arrive as an ordered list of url strings.
     */
    public List<String> videoUrls = new ArrayList<>();

    public PostResponse() {}

    /**
     * Overwrites the default empty key with no check, so a null key is stored as given.
     */
    @Override
    public void setKey(String key) {
        this.key = key;
    }

    public Object isWasExpertAtCreation() {
        // Ignore
        return null;
    }

    public void setWasExpertAtCreation(Object wasExpertAtCreation) {
        // Ignore
    }

    public Object getUserRankAtCreation() {
        // Ignore
        return null;
    }

    public void setUserRankAtCreation(Object userRankAtCreation) {
        // Ignore
    }

    public Object getLanguages() {
        // Ignore
        return null;
    }

    public void setLanguages(Object languages) {
        // Ignore
    }

    public Object getTitleTranslit() {
        // Ignore
        return null;
    }

    public void setTitleTranslit(Object titleTranslit) {
        // Ignore
    }

    public Object getLocationProvider() {
        // Ignore
        return null;
    }

    public void setLocationProvider(Object locationProvider) {
        // Ignore
    }

    public Object getLocationAccuracy() {
        // Ignore
        return null;
    }

    public void setLocationAccuracy(Object locationAccuracy) {
        // Ignore
    }

    public Object getMainLanguage() {
        // Ignore
        return null;
    }

    public void setMainLanguage(Object mainLanguage) {
        // Ignore
    }

    public Object getParentFeed() {
        // Ignore
        return null;
    }

    public void setParentFeed(Object parentFeed) {
        // Ignore
    }

    public Object getLongitude() {
        // Ignore
        return null;
    }

    public void setLongitude(Object longitude) {
        // Ignore
    }

    public Object getLatitude() {
        // Ignore
        return null;
    }

    public void setLatitude(Object latitude) {
        // Ignore
    }

    public Object getLastUpdatedAt() {
        // Ignore
        return null;
    }

    public void setLastUpdatedAt(Object lastUpdatedAt) {
        // Ignore
    }

    public Object getLastCommentUser() {
        // Ignore
        return null;
    }

    public void setLastCommentUser(Object lastCommentUser) {
        // Ignore
    }

    public Object getImageUrlThumb() {
        // Ignore
        return null;
    }

    public void setImageUrlThumb(Object imageUrlThumb) {
        // Ignore
    }

    public Object getCommentCount() {
        // Ignore
        return null;
    }

    public void setCommentCount(Object commentCount) {
        // Ignore
    }
}
