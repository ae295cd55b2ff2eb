/*
 * Read-only view of a community post: title, text, author, creation time, solved and deleted
 * flags, solving comment keys, images, tags, text links, comment keys and vote counts.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.domain.TextReplacement;
import java.util.List;

public interface Post {
    String getKey();

    String getTitle();

    String getCreator();

    String getText();

    long getCreatedAt();

    boolean isSolved();

    boolean isDeleted();

    List<String> getSolvingComments();

    List<Image> getImages();

    List<String> getTags();

    List<TextReplacement> getTextLinks();

    List<String> getCommentKeys();

    int getUpvoteCount();

    int getDownvoteCount();
}
