/*
 * Builds the request body for fetching a page of community post keys, serialized by Gson under the
 * @SerializedName keys. Callers fill a Builder, often obtained lazily through BuilderFactory, then
 * call build. build runs each builder value through a FcmExecutors check and copies or converts it
 * into a fresh PostKeysRequest: the Location becomes latitude and longitude, the filter type
 * becomes its request key, and collections become arrays. build never resets the builder, so one
 * Builder can produce several requests, for example with different paging ranges, until
 * BuilderFactory.invalidate drops it.
 */
package com.lanrotro.plantix.api.models.community;

import android.location.Location;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.gson.annotations.SerializedName;
import com.lanrotro.plantix.forum.backend.post.PostFilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class PostKeysRequest {

    @SerializedName("build_type")
    public String buildType;

    @SerializedName("flavor")
    public String flavor;

    @SerializedName("languages")
    public List<String> languages = new ArrayList<>();

    @SerializedName("user_id")
    public String userId;

    @SerializedName("country_iso")
    public String userCountryIso;

    @SerializedName("main_language")
    public String userLanguageIso;

    /**
     * build rejects a request unless pagingStart is smaller than pagingEnd.
     */
    @SerializedName("paging_start")
    public int pagingStart;

    @SerializedName("paging_end")
    public int pagingEnd;

    @SerializedName("parent_feed")
    public String parentFeed;

    /**
     * Holds the requestKey string of the builder's PostFilterType, not the enum itself.
     */
    @SerializedName("sort_by")
    public String sortBy;

    /**
     * Copied from the builder's Location in build; the Location object itself is not part of the
     * request.
     */
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("crops")
    public String[] crops;

    @SerializedName("users_varieties")
    public String[] usersVarieties;

    /**
     * Either empty or a single element holding the builder's pathogen id as decimal text; see
     * buildPathogenIds.
     */
    @SerializedName("peat_ids")
    public String[] peatIds;

    @SerializedName("fulltext_search")
    public String searchQuery;

    /**
     * Single-line dump of every serialized field, with strings in quotes and arrays expanded by
     * Arrays.toString.
     */
    @Override
    public String toString() {
        return "PostKeysRequest{" +
                "languages=" + languages +
                ", buildType='" + buildType + '\'' +
                ", flavor='" + flavor + '\'' +
                ", userId='" + userId + '\'' +
                ", userCountryIso='" + userCountryIso + '\'' +
                ", parentFeed='" + parentFeed + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", pagingStart=" + pagingStart +
                ", pagingEnd=" + pagingEnd +
                ", userLanguageIso='" + userLanguageIso + '\'' +
                ", sortBy='" + sortBy + '\'' +
                ", crops=" + Arrays.toString(crops) +
                ", usersVarieties=" + Arrays.toString(usersVarieties) +
                ", peatIds=" + Arrays.toString(peatIds) +
                ", searchQuery='" + searchQuery + '\'' +
                '}';
    }

    /**
     * Same fields and order as toString, but each field after languages starts on a new line and
     * the closing brace gets its own line.
     */
    public String toFormattedString() {
        return "PostKeysRequest{" +
                "languages=" + languages +
                "\n, buildType='" + buildType + '\'' +
                "\n, flavor='" + flavor + '\'' +
                "\n, userId='" + userId + '\'' +
                "\n, userCountryIso='" + userCountryIso + '\'' +
                "\n, parentFeed='" + parentFeed + '\'' +
                "\n, latitude=" + latitude +
                "\n, longitude=" + longitude +
                "\n, pagingStart=" + pagingStart +
                "\n, pagingEnd=" + pagingEnd +
                "\n, userLanguageIso='" + userLanguageIso + '\'' +
                "\n, sortBy='" + sortBy + '\'' +
                "\n, crops=" + Arrays.toString(crops) +
                "\n, usersVarieties=" + Arrays.toString(usersVarieties) +
                "\n, peatIds=" + Arrays.toString(peatIds) +
                "\n, searchQuery='" + searchQuery + '\'' +
                "\n" + '}';
    }

    /**
     * Private, so code outside this class cannot create an empty request; Builder.build is the
     * caller here.
     */
    private PostKeysRequest() {
        // do nothing
    }

    /**
     * Caches one Builder made by a caller-supplied Creator: getRequestBuilder creates it on first
     * use and returns that same instance afterwards, so settings made by different callers
     * accumulate until invalidate clears it and the next call creates a fresh one.
     */
    public static class BuilderFactory {

        public final Creator creator;
        /**
         * Null before the first getRequestBuilder call and after invalidate; it is public, so
         * writing it directly bypasses the Creator.
         */
        public Builder builder;


        public BuilderFactory(Creator creator) {
            this.creator = creator;
        }

        public final Builder getRequestBuilder() {
            if (builder == null) {
                builder = creator.create();
            }
            return builder;
        }

        public final void invalidate() {
            builder = null;
        }

        /**
         * Called only when the cached builder is null, so whatever it presets is applied once per
         * cached builder.
         */
        public interface Creator {
            Builder create();
        }
    }

    public static class Builder {
        /**
         * setAdditionalLanguages stores the caller's list by reference; the immutable empty
         * default works because build only reads from it.
         */
        public List<String> additionalUserLanguages = Collections.emptyList();
        /**
         * Owned by the builder: setFocusCrops replaces its contents rather than the reference, so
         * later edits to the caller's list do not leak in.
         */
        public List<String> focusCropKeys = new ArrayList<>();
        public String buildType;
        public String flavor;
        /**
         * Defaults to an empty string rather than null, so a request without a user still passes
         * build's non-null check.
         */
        public String userId = "";
        public String userLangIso;
        public String userCountryIso;
        public int pagingStart;
        public int pagingEnd;
        public String feedTypeKey;
        public PostFilterType filterType;
        public Location location;
        public String searchQuery = "";
        /**
         * setCrops stores the caller's collection by reference, so changes made to it before build
         * still reach the request.
         */
        public Collection<String> cropKeys = Collections.emptyList();
        /**
         * -1 means no pathogen; build then sends an empty peat_ids array instead of an id.
         */
        public int pathogenId = -1;

        public Builder setAdditionalLanguages(List<String> languages) {
            additionalUserLanguages = languages;
            return this;
        }

        /**
         * A null argument throws NullPointerException from addAll, after the list has already been
         * cleared.
         */
        public Builder setFocusCrops(List<String> cropKeys) {
            this.focusCropKeys.clear();
            this.focusCropKeys.addAll(cropKeys);
            return this;
        }

        public Builder setCrops(Collection<String> cropKeys) {
            this.cropKeys = cropKeys;
            return this;
        }

        public List<String> getAdditionalLanguages() {
            return additionalUserLanguages;
        }

        public String getFeedKey() {
            return feedTypeKey;
        }

        public Location getLocation() {
            return location;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserCountryIso() {
            return userCountryIso;
        }

        public String getUserLangIso() {
            return userLangIso;
        }

        public List<String> getFocusCropKeys() {
            return focusCropKeys;
        }

        public int getPagingEnd() {
            return pagingEnd;
        }

        public int getPagingStart() {
            return pagingStart;
        }

        public String getSearchQuery() {
            return searchQuery;
        }

        public PostFilterType getFilterType() {
            return filterType;
        }

        public Collection<String> getCrops() {
            return cropKeys;
        }

        public int getPathogenId() {
            return pathogenId;
        }

        /**
         * Wraps one key in a new one-element list, replacing any earlier crop selection; a null
         * key becomes a one-element array holding null.
         */
        public Builder setCrop(String cropKey) {
            List<String> crops = new ArrayList<>();
            crops.add(cropKey);
            setCrops(crops);
            return this;
        }

        public Builder setPathogenId(int pathogenId) {
            this.pathogenId = pathogenId;
            return this;
        }

        public Builder setFeedType(String feedKey) {
            this.feedTypeKey = feedKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserLanguage(String userLangIso) {
            this.userLangIso = userLangIso;
            return this;
        }

        public Builder setUserCountry(String userCountryIso) {
            this.userCountryIso = userCountryIso;
            return this;
        }

        public Builder setPagingStart(int pagingStart) {
            this.pagingStart = pagingStart;
            return this;
        }

        public Builder setPagingEnd(int pagingEnd) {
            this.pagingEnd = pagingEnd;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setSearchQuery(String query) {
            this.searchQuery = query;
            return this;
        }

        public Builder setFilterType(PostFilterType filter) {
            this.filterType = filter;
            return this;
        }

        /**
         * Only reads builder state, so repeated calls with unchanged settings produce equal
         * requests.
         */
        public PostKeysRequest build() {
            PostKeysRequest post = new PostKeysRequest();
            FcmExecutors.nonNull(feedTypeKey, "Object required to be non null!");
            post.parentFeed = feedTypeKey;
            FcmExecutors.nonNull(filterType, "Object required to be non null!");
            // Sends the filter's requestKey, not the enum constant's name.
            post.sortBy = filterType.requestKey;
            FcmExecutors.nonNull(buildType, "Object required to be non null!");
            post.buildType = buildType;
            FcmExecutors.nonNull(flavor, "Object required to be non null!");
            post.flavor = flavor;
            FcmExecutors.notEmpty(userLangIso, "String must not be empty!");
            post.userLanguageIso = userLangIso;
            FcmExecutors.notEmpty(userCountryIso, "String must not be empty!");
            post.userCountryIso = userCountryIso;
            FcmExecutors.nonNull(location, "Object required to be non null!");
            // Only the coordinates are taken from the Location; its altitude, accuracy and
            // provider are not sent.
            post.latitude = location.getLatitude();
            FcmExecutors.nonNull(location, "Object required to be non null!");
            post.longitude = location.getLongitude();
            post.usersVarieties = buildUsersVarieties();
            FcmExecutors.nonNull(additionalUserLanguages, "Object required to be non null!");
            // Appends into the request's own fresh list, so the request does not share the
            // builder's list.
            post.languages.addAll(additionalUserLanguages);
            FcmExecutors.nonNull(userId, "Object required to be non null!");
            post.userId = userId;
            // Both paging bounds are range-checked before the ordering test below; for example,
            // start 0 with end 20 passes both checks.
            FcmExecutors.interval(pagingEnd, 0, Integer.MAX_VALUE);
            post.pagingEnd = pagingEnd;
            FcmExecutors.interval(pagingStart, 0, Integer.MAX_VALUE);
            post.pagingStart = pagingStart;
            FcmExecutors.nonNull(searchQuery, "Object required to be non null!");
            post.searchQuery = searchQuery;
            post.crops = buildCrops();
            post.peatIds = buildPathogenIds();
            // Runs after both paging values are copied; start 20 with end 20 throws because equal
            // bounds are rejected, while start 0 with end 20 is accepted.
            if (post.pagingStart >= post.pagingEnd) {
                throw new IllegalArgumentException("pagingStart has to be smaller then pagingEnd!");
            }
            return post;
        }

        /**
         * Copies keys in the collection's iteration order; an empty collection yields an empty
         * array.
         */
        private String[] buildCrops() {
            FcmExecutors.nonNull(cropKeys, "Object required to be non null!");
            String[] crops = new String[cropKeys.size()];
            int index = 0;
            for (String key : cropKeys) {
                crops[index] = key;
                index++;
            }
            return crops;
        }

        private String[] buildPathogenIds() {
            // The sentinel test comes before the range check, so -1 never reaches it, while any
            // other negative id goes to the FcmExecutors interval check.
            if (pathogenId == -1) {
                return new String[0];
            }
            FcmExecutors.interval(pathogenId, 0, Integer.MAX_VALUE);
            // For example, pathogenId 42 becomes {"42"}.
            return new String[]{String.valueOf(pathogenId)};
        }

        /**
         * Copies the focus crop keys by index into a new array, which is sent under
         * users_varieties, so the request does not share the builder's list.
         */
        private String[] buildUsersVarieties() {
            FcmExecutors.nonNull(focusCropKeys, "Object required to be non null!");
            List<String> varietyList = focusCropKeys;
            String[] usersVarieties = new String[varietyList.size()];
            for (int i = 0; i < varietyList.size(); i++) {
                usersVarieties[i] = varietyList.get(i);
            }
            return usersVarieties;
        }

        /**
         * buildType and flavor have no defaults and stay null until set; build passes both through
         * its non-null checks.
         */
        public Builder setBuildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public Builder setFlavor(String flavor) {
            this.flavor = flavor;
            return this;
        }
    }
}
