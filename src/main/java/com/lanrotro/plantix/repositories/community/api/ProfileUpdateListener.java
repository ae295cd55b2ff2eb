/*
 * Collects profile edits into a flat update map whose keys are full paths under one uid's profile
 * node; for example, setName writes the key REFERENCE + "/" + uid + "/" + CHILD_NAME. Each setter
 * writes one key through put, so calling a setter twice keeps the later value in the first one's
 * place. toJson turns the whole map into one JSON object. Nothing is ever cleared, so the map
 * holds every edit made on this instance.
 */
package com.lanrotro.plantix.repositories.community.api;

import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.forum.backend.datamodel.UserProfileModel;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the edits of a UserProfile.UpdateBuilder as children of the user's profile node. toJson
 * gives the path-to-value map that CommunityApi.updateProfile writes from the database root.
 */
public class ProfileUpdateListener implements UserProfile.UpdateBuilder.Listener {

    private final String profilePath;
    /**
     * The map keeps insertion order, so the JSON lists the edits in the order they were made.
     */
    private final Map<String, Object> update = new LinkedHashMap<>();
    private UserProfile old;

    public ProfileUpdateListener(String uid) {
        this.profilePath = UserProfileModel.REFERENCE + "/" + uid + "/";
    }

    private void put(String child, Object value) {
        update.put(profilePath + child, value);
    }

    @Override
    public void setOld(UserProfile old) {
        this.old = old;
    }

    @Override
    public void setLanguage(String languageCode) {
        put(UserProfileModel.CHILD_LANG, languageCode);
    }

    @Override
    public void setCountry(String countryCode) {
        put(UserProfileModel.CHILD_COUNTRY, countryCode);
    }

    @Override
    public void setName(String name) {
        put(UserProfileModel.CHILD_NAME, name);
    }

    @Override
    public void setDescription(String descr) {
        put(UserProfileModel.CHILD_DESC, descr);
    }

    /**
     * Stored as a map of code to code; the list replaces the old one.
     */
    @Override
    public void setAdditionalLanguages(List<String> additionLangs) {
        Map<String, Object> languages = new LinkedHashMap<>();
        for (String code : additionLangs) {
            // Each code maps to itself: ["hi", "en"] becomes {"hi": "hi", "en": "en"}. A repeated
            // code collapses to one entry, and an empty list writes an empty map.
            languages.put(code, code);
        }
        put(UserProfileModel.CHILD_LANG_ADDITIONAL, languages);
    }

    @Override
    public void setDeleted(boolean deleted) {
        put(UserProfileModel.CHILD_DELETED, deleted);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        put(UserProfileModel.CHILD_IMAGE_URL, imageUrl);
    }

    @Override
    public void setAppVersion(String version) {
        put(UserProfileModel.CHILD_APP_VERSION, version);
    }

    /**
     * Stored as a map of crop key to the time it was set; the list replaces the old one.
     */
    @Override
    public void setFocusCrops(List<String> focusCrops) {
        Map<String, Object> crops = new LinkedHashMap<>();
        // The time is read once, so every crop in one call gets the same value.
        long now = System.currentTimeMillis();
        for (String crop : focusCrops) {
            crops.put(crop, now);
        }
        put(UserProfileModel.CHILD_FOCUS_CROPS, crops);
    }

    @Override
    public void setAdminArea(String adminArea) {
        put(UserProfileModel.CHILD_ADMIN_AREA, adminArea);
    }

    @Override
    public void setLatitude(double latitude) {
        put(UserProfileModel.CHILD_LATITUDE, latitude);
    }

    @Override
    public void setLongitude(double roundedLongitude) {
        put(UserProfileModel.CHILD_LONGITUDE, roundedLongitude);
    }

    @Override
    public String toJson() {
        JsonAdapter<Map<String, Object>> adapter = new Moshi.Builder().build()
                .<Map<String, Object>>adapter(Types.newParameterizedType(Map.class, String.class, Object.class))
                .serializeNulls();
        return adapter.toJson(update);
    }
}
