/*
 * Deprecated key names and getters for the USER_PROFILE_META reference; each getter reads the
 * child named by its matching constant.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

@Deprecated
public interface UserProfileMetaModel {

    String REFERENCE = "USER_PROFILE_META";

    String CHILD_NAME = "name";

    String CHILD_COUNTRY = "country";
    String CHILD_LANG = "language";
    String CHILD_IMG = "imageUrl";

    String CHILD_RANK = "_rank";

    String CHILD_TYPE = "type";
    String CHILD_REPUTATION = "reputation";

    String getName();
    String getCountry();
    String getLanguage();
    String getImageUrl();

    /**
     * The boxed Double allows a missing rank to be null, unlike the primitive int reputation.
     */
    Double get_rank();

    String getType();
    int getReputation();
}
