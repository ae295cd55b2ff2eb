/*
 * Holds one community user profile as a mutable record that serves both the domain UserProfile
 * interface and the older base.repos.UserProfile accessors. Instances come from the all-argument
 * constructor or from fromJson, and toJson writes the same fields back through Gson. Identity for
 * equals and hashCode rests on uid alone, while DISTINCT_CALLBACK decides whether two instances
 * with the same identity differ in content. Several String getters turn a null field into an empty
 * string, so their callers need no null checks, whereas the list, map, uid and type getters return
 * fields as stored.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserProfileEntity implements UserProfile, com.lanrotro.plantix.base.repos.UserProfile {

    /**
     * Content check used alongside the uid-based equals: two profiles count as unchanged only when
     * every listed field matches. registeredAt, syncedAt and deleted are not compared, so a change
     * in only those fields reads as same content. Doubles go through Double.compare, under which
     * NaN matches NaN but 0.0 and -0.0 differ; the two string lists go through
     * FcmExecutors.equalElementsNoOrder instead of List.equals.
     */
    public static final EntityDistinctUtil.Callback<UserProfileEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserProfileEntity>() {
        @Override
        public boolean areContentsTheSame(UserProfileEntity oldItem, UserProfileEntity newItem) {
            return oldItem.uid.equals(newItem.uid) && oldItem.reputation == newItem.reputation &&
                    oldItem.viewCount == newItem.viewCount && oldItem.name.equals(newItem.name) && oldItem.description.equals(newItem.description) &&
                    oldItem.language.equals(newItem.language) && oldItem.country.equals(newItem.country) && Double.compare(oldItem._rank, newItem._rank) == 0 &&
                    oldItem.imageUrl.equals(newItem.imageUrl) && oldItem.titleImageUrl.equals(newItem.titleImageUrl) &&
                    oldItem.mostRelatedTags.equals(newItem.mostRelatedTags) && FcmExecutors.equalElementsNoOrder(oldItem.focusCrops, newItem.focusCrops) &&
                    FcmExecutors.equalElementsNoOrder(oldItem.additionalLanguages, newItem.additionalLanguages) && oldItem.appVersion.equals(newItem.appVersion) &&
                    oldItem.adminArea.equals(newItem.adminArea) && Double.compare(oldItem.latitude, newItem.latitude) == 0 &&
                    Double.compare(oldItem.longitude, newItem.longitude) == 0 && oldItem.type.equals(newItem.type);
        }
    };

    /**
     * Parses a profile with a fresh Gson instance that fills the public fields by name. On
     * malformed JSON it reports the failure, with the JSON text attached, through
     * CatchedExceptionHandler and returns null, so every caller must handle a null result.
     */
    public static UserProfileEntity fromJson(String json) {
        try {
            return new Gson().fromJson(json, UserProfileEntity.class);
        } catch (JsonSyntaxException e) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could not deserialize json to entity! Json: " + json, e));
        }
        return null;
    }

    public String uid;
    public String name;
    public String description;
    public String imageUrl;
    public String titleImageUrl;
    public String country;
    public String language;
    public List<String> additionalLanguages;
    public Map<String, Integer> mostRelatedTags;
    public List<String> focusCrops;

    public String type;
    public int reputation;
    public String appVersion;
    public long registeredAt;
    public double _rank;
    public int viewCount;
    public long syncedAt;

    public String adminArea = "";
    public double latitude;
    public double longitude;
    public boolean deleted;

    /**
     * Copies the two lists and the map into new ArrayList and HashMap instances, so later changes
     * to the caller's collections don't reach this profile; passing null for any of the three
     * throws NullPointerException from the copy constructors.
     */
    public UserProfileEntity(String uid, String name, String description, String imageUrl, String titleImageUrl, String country, String language, String type, String appVersion, boolean deleted, long registeredAt, double rank, int viewCount, int reputation, List<String> additionalLanguages, Map<String, Integer> mostRelatedTags, List<String> focusCrops, String adminArea, double latitude, double longitude, long syncedAt) {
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
        this._rank = rank;
        this.viewCount = viewCount;
        this.reputation = reputation;
        this.additionalLanguages = new ArrayList<>(additionalLanguages);
        this.mostRelatedTags = new HashMap<>(mostRelatedTags);
        this.focusCrops = new ArrayList<>(focusCrops);
        this.syncedAt = syncedAt;
        this.adminArea = adminArea;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Equal when the other object is exactly this class and has the same uid, two null uids
     * included; all other fields are ignored, so an old and an updated snapshot of one user are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UserProfileEntity.class != obj.getClass()) {
            return false;
        }
        UserProfileEntity other = (UserProfileEntity) obj;
        return Objects.equals(uid, other.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }

    @Override
    public List<String> getAdditionalLanguages() {
        return additionalLanguages;
    }

    @Override
    public String getAdminArea() {
        return adminArea == null ? "" : adminArea;
    }

    @Override
    public String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    @Override
    public String getCountry() {
        return country == null ? "" : country;
    }

    @Override
    public String getDescription() {
        return description == null ? "" : description;
    }

    @Override
    public List<String> getFocusCrops() {
        return focusCrops;
    }

    /**
     * Wraps imageUrl in a new AdaptiveUrlImpl on each call, so repeated calls return distinct
     * objects.
     */
    @Override
    public AdaptiveUrl getImage() {
        return new AdaptiveUrlImpl(imageUrl);
    }

    @Override
    public String getLanguage() {
        return language == null ? "" : language;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public int getReputation() {
        return reputation;
    }

    public AdaptiveUrl getTitleImage() {
        return new AdaptiveUrlImpl(titleImageUrl);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * Never returns less than 1.0: a stored rank of 0.4 gives 1.0 and 2.5 gives 2.5; NaN also
     * gives 1.0 because its comparison with 1.0 is false.
     */
    @Override
    public double get_rank() {
        return _rank > 1.0 ? _rank : 1.0;
    }

    /**
     * Calls equals on the literal, so a null type yields false rather than throwing.
     */
    public boolean isAdmin() {
        return "user_type_3".equals(type);
    }

    /**
     * Serializes the public fields by reflection with a new Gson instance, under the same field
     * names fromJson reads.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    // Accessors of the older base.repos.UserProfile, used by ProfileRepository.

    public long getSyncedAt() {
        return syncedAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public Map<String, Integer> getMostRelatedTags() {
        return mostRelatedTags;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getRegisteredAt() {
        return registeredAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Stores the caller's list itself, unlike the constructor, which copies; later changes to that
     * list show up in this profile.
     */
    public void setFocusCrops(List<String> focusCrops) {
        this.focusCrops = focusCrops;
    }

    public void setAdditionalLanguages(List<String> additionalLanguages) {
        this.additionalLanguages = additionalLanguages;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
