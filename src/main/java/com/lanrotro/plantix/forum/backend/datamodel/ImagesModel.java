/*
 * Child paths under the IMAGES reference; the two profile entries contain a slash, so each spans
 * two path levels.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface ImagesModel {

    String REFERENCE = "IMAGES";

    String CHILD_PROFILE_PHOTO = "PROFILE/PHOTO";
    String CHILD_PROFILE_TITLE_PHOTO = "PROFILE/TITLE";

    String CHILD_POST = "POST";

    String CHILD_COMMENT = "COMMENT";

}
