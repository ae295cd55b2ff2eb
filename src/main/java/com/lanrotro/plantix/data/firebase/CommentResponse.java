/*
 * Holds one comment record in public mutable fields. Each field starts at an empty string, zero,
 * false or an empty map, so a freshly built instance has no null fields. Implementing
 * DatabaseKeyObject lets a caller assign the record's key after construction through setKey.
 */
package com.lanrotro.plantix.data.firebase;


import java.util.HashMap;
import java.util.Map;

public class CommentResponse implements DatabaseKeyObject {
    /**
     * Starts empty and changes only through setKey or direct assignment to this public field.
     */
    public String key = "";
    public String creator = "";

    public String parentPost = "";

    public String text = "";

    public long createdAt = 0L;

    public int upvoteCount = 0;

    public int downvoteCount = 0;

    public boolean isDeleted = false;


    public int viewCount = 0;

    public boolean isAnswer;

    /**
     * Both maps are keyed by string and start as empty HashMaps, so entries can be put without a
     * null check.
     */
    public Map<String, TextLinkResponse> textLinks = new HashMap<>();

    public Map<String, ImageNode> images = new HashMap<>();

    public Object getLanguages() {
        return null;
    }

    public void setLanguages(Object s) {
    }

    public Object getMainLanguage() {
        return null;
    }

    public void setMainLanguage(Object s) {
    }

    public Object getLongitude() {
        return null;
    }

    public void setLongitude(Object s) {
    }

    public Object getLatitude() {
        return null;
    }

    public void setLatitude(Object s) {
    }

    public Object getLocationProvider() {
        return null;
    }

    public void setLocationProvider(Object s) {
    }

    public Object getLocationAccuracy() {
        return null;
    }

    public void setLocationAccuracy(Object s) {
    }

    public Object getParentComment() {
        return null;
    }

    public void setParentComment(Object s) {
    }

    public Object getSubCommentMap() {
        return null;
    }

    public void setSubCommentMap(Object s) {
    }

    public Object getImageUrlFull() {
        return null;
    }

    public void setImageUrlFull(Object s) {
    }

    public Object getLastUpdatedAt() {
        return null;
    }

    public void setLastUpdatedAt(Object s) {
    }

    /**
     * Stores the given key as is, with no check for null or empty values.
     */
    @Override
    public void setKey(String key) {
        this.key = key;
    }

}
