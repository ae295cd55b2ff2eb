/*
 * Uses the same links and counts children as UserTagsModel, under the USER_UPLOAD_TAGS reference.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserUploadTagsModel {

    String REFERENCE = "USER_UPLOAD_TAGS";
    String CHILD_LINKS = "links";
    String CHILD_COUNTS = "counts";



}
