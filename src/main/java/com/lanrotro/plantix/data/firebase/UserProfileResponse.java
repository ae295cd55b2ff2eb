/*
 * Holds a user profile as read from the database, with every public field starting as an empty,
 * zero or empty-map value. setKey puts the record's key into uid and carries @Exclude so the
 * mapper does not treat it as a property. Each of the three getter and setter pairs accepts any
 * value and discards it, and each of those getters returns null.
 */
package com.lanrotro.plantix.data.firebase;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("CanBeFinal")
public class UserProfileResponse implements DatabaseKeyObject {

    public String uid = "";
    public String name = "";
    public String description = "";
    public String imageUrl = "";
    public String titleImageUrl = "";
    public String country = "";
    public String language = "";
    public String type = "";
    public String appVersion = "";
    public boolean deleted = false;
    public long registeredAt = 0;
    /**
     * _rank is a boxed Double, so unlike the primitive fields it can hold null if set that way; it
     * starts at 0.
     */
    public Double _rank = 0D;
    public int viewCount = 0;
    public int reputation = 0;
    public String adminArea = "";
    public double latitude = 0;
    public double longitude = 0;
    public Map<String, String> additionalLanguages = new HashMap<>();
    public Map<String, Integer> mostRelatedTags = new HashMap<>();
    public Map<String, Long> focusCrops = new HashMap<>();

    public UserProfileResponse() {}

    @Exclude
    @Override
    public void setKey(String key) {
        this.uid = key;
    }

    public Object getTitleImageUrlThumb() {
        // Ignore
        return null;
    }

    public void setTitleImageUrlThumb(Object titleImageUrlThumb) {
        // Ignore
    }

    public Object getCropImageUploads() {
        // Ignore
        return null;
    }

    public void setCropImageUploads(Object cropImageUploads) {
        // Ignore
    }

    public Object getImageUrlThumb() {
        // Ignore
        return null;
    }

    public void setImageUrlThumb(Object imageUrlThumb) {
        // Ignore
    }

}
