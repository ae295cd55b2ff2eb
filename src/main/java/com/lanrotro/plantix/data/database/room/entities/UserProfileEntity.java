/*
 * Room row of one community profile, held in public mutable fields that Room and Moshi can read
 * and assign directly. The constructor stores texts and numbers as given but copies the three
 * collections into new ArrayList and HashMap instances, turning a null argument into an empty one,
 * so the entity never shares the caller's collections. Getters hand back the fields themselves,
 * and UserProfileData reads them through its embedded entity.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stored community profile (table user_profiles). A plain Java class, so that Moshi can write
 * and read it for the profile update rollback. Null collections are stored as empty ones.
 */
@Entity(tableName = "user_profiles")
public class UserProfileEntity {
    /**
     * Primary key and the profile's uid; non-null, so UserProfileData passes it on without a
     * fallback.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String uid;
    /**
     * Texts such as name may be null; UserProfileData turns a null into an empty string.
     */
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "desc")
    public String description;
    /**
     * img_url is also the column that UserProfileImageData and UserProfileMinimalData read.
     */
    @ColumnInfo(name = "img_url")
    public String imageUrl;
    @ColumnInfo(name = "title_img_url")
    public String titleImageUrl;
    @ColumnInfo(name = "country_iso")
    public String country;
    @ColumnInfo(name = "lang_iso")
    public String language;
    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "app_version")
    public String appVersion;
    /**
     * Not exposed by UserProfileData, just like titleImageUrl, registeredAt and mostRelatedTags.
     */
    @ColumnInfo(name = "deleted")
    public boolean deleted;
    @ColumnInfo(name = "registered_at")
    public long registeredAt;
    @ColumnInfo(name = "rank")
    public double rank;
    @ColumnInfo(name = "view_count")
    public int viewCount;
    @ColumnInfo(name = "reputation")
    public int reputation;
    /**
     * Non-null right after the constructor, but the public field can be reassigned to null later.
     */
    @ColumnInfo(name = "other_langs")
    public List<String> additionalLanguages;
    @ColumnInfo(name = "most_rl_tags")
    public Map<String, Integer> mostRelatedTags;
    @ColumnInfo(name = "focus_crops")
    public List<String> focusCrops;
    @ColumnInfo(name = "adminArea")
    public String adminArea;
    @ColumnInfo(name = "lat")
    public double latitude;
    @ColumnInfo(name = "lon")
    public double longitude;
    @ColumnInfo(name = "synced_at")
    public long syncedAt;

    /**
     * Arguments follow the field order one to one; for a null focusCrops the field becomes an
     * empty ArrayList, and for a list [rice] it becomes a new list equal to it.
     */
    public UserProfileEntity(@NonNull String uid, String name, String description, String imageUrl, String titleImageUrl, String country, String language, String type, String appVersion, boolean deleted, long registeredAt, double rank, int viewCount, int reputation, List<String> additionalLanguages, Map<String, Integer> mostRelatedTags, List<String> focusCrops, String adminArea, double latitude, double longitude, long syncedAt) {
        this.uid = uid;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.titleImageUrl = titleImageUrl;
        this.country = country;
        this.language = language;
        this.type = type;
        this.appVersion = appVersion;
        this.deleted = deleted;
        this.registeredAt = registeredAt;
        this.rank = rank;
        this.viewCount = viewCount;
        this.reputation = reputation;
        this.additionalLanguages = additionalLanguages != null ? new ArrayList<>(additionalLanguages) : new ArrayList<>();
        this.mostRelatedTags = mostRelatedTags != null ? new HashMap<>(mostRelatedTags) : new HashMap<>();
        this.focusCrops = focusCrops != null ? new ArrayList<>(focusCrops) : new ArrayList<>();
        this.adminArea = adminArea;
        this.latitude = latitude;
        this.longitude = longitude;
        this.syncedAt = syncedAt;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getType() {
        return type;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public long getRegisteredAt() {
        return registeredAt;
    }

    public double getRank() {
        return rank;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getReputation() {
        return reputation;
    }

    /**
     * Returns the stored list itself, so a change made through it alters this entity.
     */
    public List<String> getAdditionalLanguages() {
        return additionalLanguages;
    }

    /**
     * Also the stored map itself, not a copy.
     */
    public Map<String, Integer> getMostRelatedTags() {
        return mostRelatedTags;
    }

    public List<String> getFocusCrops() {
        return focusCrops;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSyncedAt() {
        return syncedAt;
    }
}
