/*
 * Key names for user profile records under the USER_PROFILE reference. They cover counters, name,
 * languages, location, images, focus crops, description, country, the deleted flag and app
 * version. Only constants are declared here; there are no accessors that read these children.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserProfileModel {

    String REFERENCE = "USER_PROFILE";
    String CHILD_VIEW_COUNT = "viewCount";
    String CHILD_TYPE = "type";
    String CHILD_REPUTATION = "reputation";
    String CHILD_REGISTERED_AT = "registeredAt";
    String CHILD_NAME = "name";
    String CHILD_RELATED_TAGS = "mostRelatedTags";
    /**
     * Kept as a key apart from the single language key below.
     */
    String CHILD_LANG_ADDITIONAL = "additionalLanguages";
    String CHILD_LANG = "language";

    String CHILD_LONGITUDE = "longitude";
    String CHILD_LATITUDE = "latitude";
    String CHILD_ADMIN_AREA = "adminArea";

    String CHILD_IMAGE_URL = "imageUrl";
    String CHILD_TITLE_IMAGE_URL = "titleImageUrl";
    String CHILD_FOCUS_CROPS = "focusCrops";

    String CHILD_DESC = "description";
    String CHILD_COUNTRY = "country";
    String CHILD_DELETED = "deleted";
    String CHILD_APP_VERSION = "appVersion";
}
