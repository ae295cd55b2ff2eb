/*
 * Key names for post records under the POST reference. Most mirror CommentModel, but the deleted
 * flag is stored as "deleted" here, against "isDeleted" for comments. Posts also add title, tags
 * and solvingComments.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface PostModel {

    String REFERENCE = "POST";


    String CHILD_CREATOR = "creator";

    String CHILD_DELETED = "deleted";

    String CHILD_SOLVING_COMMENTS = "solvingComments";

    String CHILD_TITLE = "title";
    String CHILD_TEXT = "text";
    String CHILD_LAT = "latitude";
    String CHILD_LON = "longitude";

    String CHILD_TAGS = "tags";

    String CHILD_LANGUAGES = "languages";

    String CHILD_MAIN_LANGUAGE = "mainLanguage";

    String CHILD_TEXT_LINKS = "textLinks";

    String CHILD_IMAGES = "images";

    String CHILD_LO_PROVIDER = "locationProvider";
    String CHILD_LO_ACCURACY = "locationAccuracy";

}
