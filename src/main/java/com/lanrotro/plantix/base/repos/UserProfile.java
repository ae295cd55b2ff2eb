/*
 * Full user profile whose setters make it editable, with a content-equality callback and a
 * deprecated UpdateBuilder for edits. The builder holds an old profile and a separate updatable
 * one. Each builder setter checks its input and may adjust it by capitalizing, rounding or pruning
 * languages. It then writes the value to the updatable profile and passes the same value to a
 * Listener, which received the old profile at construction. Afterwards hasUpdate,
 * hasLanguageChange and hasCountryChange compare old against update, and isDeleteUpdate reports
 * the last deleted flag.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.util.Require;
import com.lanrotro.plantix.util.RoundDecimalsUtil;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface UserProfile {

    String getUid();

    String getName();

    String getDescription();

    void setDescription(String description);

    String getLanguage();

    void setLanguage(String language);

    String getCountry();

    void setCountry(String country);

    int getReputation();

    int getViewCount();

    double get_rank();

    String getImageUrl();

    AdaptiveUrl getImage();

    String getTitleImageUrl();

    AdaptiveUrl getTitleImage();

    Map<String, Integer> getMostRelatedTags();

    List<String> getFocusCrops();

    void setFocusCrops(List<String> focusCrops);

    List<String> getAdditionalLanguages();

    void setAdditionalLanguages(List<String> additionalLanguages);

    boolean isAdmin();

    void setDeleted(boolean deleted);

    boolean isDeleted();

    void setName(String name);

    void setAppVersion(String appVersion);

    String getAppVersion();

    long getRegisteredAt();

    void setAdminArea(String adminArea);

    String getAdminArea();

    double getLatitude();

    void setLatitude(double lat);

    double getLongitude();

    void setLongitude(double lon);

    void setImageUrl(String url);

    String getType();

    /**
     * Two profiles match only if every listed field agrees. Strings are compared by equals called
     * on the old item, so those getters must not return null there. Ints and the rank use ==, and
     * latitude and longitude use Double.compare. Focus crops and additional languages go through
     * CollectionUtil.equalElementsNoOrder. isAdmin and getRegisteredAt are not compared.
     */
    EntityDistinctUtil.Callback<UserProfile> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<UserProfile>() {
        @Override
        protected boolean areContentsTheSame(UserProfile oldItem, UserProfile newItem) {
            return oldItem.getUid().equals(newItem.getUid())
                    && oldItem.getReputation() == newItem.getReputation()
                    && oldItem.getViewCount() == newItem.getViewCount()
                    && oldItem.getName().equals(newItem.getName())
                    && oldItem.getDescription().equals(newItem.getDescription())
                    && oldItem.getLanguage().equals(newItem.getLanguage())
                    && oldItem.getCountry().equals(newItem.getCountry())
                    && oldItem.get_rank() == newItem.get_rank()
                    && oldItem.getImageUrl().equals(newItem.getImageUrl())
                    && oldItem.getTitleImageUrl().equals(newItem.getTitleImageUrl())
                    && oldItem.getMostRelatedTags().equals(newItem.getMostRelatedTags())
                    && CollectionUtil.equalElementsNoOrder(oldItem.getFocusCrops(), newItem.getFocusCrops())
                    && CollectionUtil.equalElementsNoOrder(oldItem.getAdditionalLanguages(), newItem.getAdditionalLanguages())
                    && oldItem.getAppVersion().equals(newItem.getAppVersion())
                    && oldItem.isDeleted() == newItem.isDeleted()
                    && oldItem.getAdminArea().equals(newItem.getAdminArea())
                    && Double.compare(oldItem.getLatitude(), newItem.getLatitude()) == 0
                    && Double.compare(oldItem.getLongitude(), newItem.getLongitude()) == 0
                    && oldItem.getType().equals(newItem.getType());
        }
    };

    /**
     * Collects profile edits on a second profile while reporting each one to a Listener. Call the
     * setters first, then read hasUpdate or the change checks, and take the result from getUpdate.
     */
    @Deprecated
    class UpdateBuilder {

        /**
         * Profile that every setter writes to; getUpdate returns it.
         */
        private final UserProfile update;
        /**
         * Baseline for hasUpdate and the change checks; no builder method writes to it.
         */
        private final UserProfile old;
        /**
         * Last value passed to setDeleted; false until setDeleted is called.
         */
        private boolean isDeleteUpdate;
        private Listener listener;

        /**
         * Both profiles go through Require.nonNull, old first. The listener is not checked, but
         * setOld is called on it at once, so a null listener throws a NullPointerException here.
         */
        public UpdateBuilder(UserProfile oldProfile, UserProfile updatable, Listener listener) {
            this.old = Require.nonNull(oldProfile);
            this.update = Require.nonNull(updatable);
            this.listener = listener;
            this.listener.setOld(oldProfile);
        }

        /**
         * Sets the main language and drops one occurrence of it from the update's additional
         * languages. setAdditionalLanguages is called only when something was removed. For
         * example, additional languages [hi, en] with new main language en become [hi], and the
         * listener hears of both changes.
         */
        public UpdateBuilder setLanguage(String languageCode) {
            Require.notEmpty(languageCode);
            // Setting this first makes the nested setAdditionalLanguages check its list against
            // the new main language.
            update.setLanguage(languageCode);
            listener.setLanguage(languageCode);
            List<String> languages = update.getAdditionalLanguages();
            // remove edits the list returned by getAdditionalLanguages in place, so that list must
            // be modifiable.
            if (languages.remove(languageCode)) {
                setAdditionalLanguages(languages);
            }
            return this;
        }

        public UpdateBuilder setCountry(String countryCode) {
            Require.notEmpty(countryCode);
            update.setCountry(countryCode);
            listener.setCountry(countryCode);
            return this;
        }

        /**
         * The name is capitalized with StringUtils.capitalize before anything is stored, so update
         * and listener both get the capitalized form.
         */
        public UpdateBuilder setName(String name) {
            Require.nonNull(name);
            name = StringUtils.capitalize(name);
            update.setName(name);
            listener.setName(name);
            return this;
        }

        public UpdateBuilder setDescription(String descr) {
            Require.nonNull(descr);
            update.setDescription(descr);
            listener.setDescription(descr);
            return this;
        }

        /**
         * Rejects a null list or null entries through Require.nonNull, then removes the update's
         * current main language from the list and logs a warning if it was there. The caller's
         * list is changed in place, and that same list goes to update and listener.
         */
        public UpdateBuilder setAdditionalLanguages(List<String> additionLangs) {
            Require.nonNull(additionLangs);
            for (String code : additionLangs) {
                Require.nonNull(code);
            }
            if (additionLangs.remove(update.getLanguage())) {
                Budgie.w("Main language added as additional language. Removed from list.");
            }
            update.setAdditionalLanguages(additionLangs);
            listener.setAdditionalLanguages(additionLangs);
            return this;
        }

        /**
         * Also sets the flag read by isDeleteUpdate, so a later setDeleted(false) clears it.
         */
        public UpdateBuilder setDeleted(boolean isDeleted) {
            update.setDeleted(isDeleted);
            listener.setDeleted(isDeleted);
            isDeleteUpdate = isDeleted;
            return this;
        }

        public UpdateBuilder setImageUrl(String imageUrl) {
            Require.nonNull(imageUrl);
            update.setImageUrl(imageUrl);
            listener.setImageUrl(imageUrl);
            return this;
        }

        public UpdateBuilder setAppVersion(String version) {
            Require.nonNull(version);
            update.setAppVersion(version);
            listener.setAppVersion(version);
            return this;
        }

        /**
         * Copies the set into a new ArrayList, so the list has no duplicates and follows the set's
         * iteration order. Update and listener share that one list.
         */
        public UpdateBuilder setFocusCrops(Set<String> focusCrops) {
            Require.nonNull(focusCrops);
            List<String> cropList = new ArrayList<>(focusCrops);
            update.setFocusCrops(cropList);
            listener.setFocusCrops(cropList);
            return this;
        }

        /**
         * Unlike the other string setters, this has no Require check, so a null admin area is
         * passed on unchanged.
         */
        public UpdateBuilder setAdminArea(String adminArea) {
            update.setAdminArea(adminArea);
            listener.setAdminArea(adminArea);
            return this;
        }

        /**
         * Rounded to two decimals by RoundDecimalsUtil before storing. A step of 0.01 degree of
         * latitude is about 1.1 km, which sets the stored precision. The listener also sees the
         * rounded value.
         */
        public UpdateBuilder setLatitude(double latitude) {
            double roundedLatitude = RoundDecimalsUtil.round(latitude, 2);
            update.setLatitude(roundedLatitude);
            listener.setLatitude(roundedLatitude);
            return this;
        }

        /**
         * Same two-decimal rounding as setLatitude. For longitude, 0.01 degree spans about 1.1 km
         * at the equator and less toward the poles.
         */
        public UpdateBuilder setLongitude(double longitude) {
            double roundedLongitude = RoundDecimalsUtil.round(longitude, 2);
            update.setLongitude(roundedLongitude);
            listener.setLongitude(roundedLongitude);
            return this;
        }

        public boolean isDeleteUpdate() {
            return isDeleteUpdate;
        }

        /**
         * Calls areObjectsTheSame, inherited from EntityDistinctUtil.Callback, rather than the
         * areContentsTheSame override directly, and negates the result.
         */
        public boolean hasUpdate() {
            return !DISTINCT_CALLBACK.areObjectsTheSame(old, update);
        }

        /**
         * Compares main language codes by equals called on old, so old must have a non-null
         * language.
         */
        public boolean hasLanguageChange() {
            return !old.getLanguage().equals(update.getLanguage());
        }

        public boolean hasCountryChange() {
            return !old.getCountry().equals(update.getCountry());
        }

        public UserProfile getOld() {
            return old;
        }

        public UserProfile getUpdate() {
            return update;
        }

        public Listener getListener() {
            return listener;
        }

        /**
         * Receives every value after the builder's checks and adjustments, plus the old profile
         * once at construction. The builder itself never calls toJson.
         */
        @Deprecated
        public interface Listener {
            void setOld(UserProfile old);

            void setLanguage(String languageCode);

            void setCountry(String countryCode);

            void setName(String name);

            void setDescription(String descr);

            void setAdditionalLanguages(List<String> additionLangs);

            void setDeleted(boolean deleted);

            void setImageUrl(String imageUrl);

            void setAppVersion(String version);

            void setFocusCrops(List<String> focusCrops);

            void setAdminArea(String adminArea);

            void setLatitude(double latitude);

            void setLongitude(double roundedLongitude);

            String toJson();
        }

    }
}
