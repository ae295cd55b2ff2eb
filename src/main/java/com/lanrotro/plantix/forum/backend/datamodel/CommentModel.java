/*
 * Key names for comment records under the COMMENT reference. Each CHILD_ value matches a
 * CommentResponse field, such as parentPost or isDeleted, or a get/set pair there, such as
 * latitude or mainLanguage.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface CommentModel {

    String REFERENCE = "COMMENT";

    String CHILD_CREATOR = "creator";

    String CHILD_PARENT_POST = "parentPost";

    String CHILD_LAT = "latitude";
    String CHILD_LON = "longitude";



    String CHILD_TEXT = "text";

    String CHILD_IS_DELETED = "isDeleted";

    String CHILD_LANGUAGES = "languages";

    String CHILD_MAIN_LANGUAGE = "mainLanguage";

    String CHILD_TEXT_LINKS = "textLinks";

    String CHILD_IMAGES = "images";

    String CHILD_LO_PROVIDER = "locationProvider";
    String CHILD_LO_ACCURACY = "locationAccuracy";


}
