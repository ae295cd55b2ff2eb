/*
 * Names the USER_TAGS reference with its links and counts children.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserTagsModel {

    String REFERENCE = "USER_TAGS";
    String CHILD_LINKS = "links";
    String CHILD_COUNTS = "counts";
}
