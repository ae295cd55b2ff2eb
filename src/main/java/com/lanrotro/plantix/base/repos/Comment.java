/*
 * Read-only view of a comment on a post: its text, author, creation time, images, text links and
 * vote counts.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.domain.TextReplacement;
import java.util.List;

public interface Comment {
    String getKey();

    String getText();

    long getCreatedAt();

    String getCreator();

    boolean isAnswer();

    List<Image> getImages();

    List<TextReplacement> getTextLinks();

    int getDownvoteCount();

    int getUpvoteCount();
}
