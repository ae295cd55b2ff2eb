package com.lanrotro.plantix.forum.post.data;

import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.Collection;
import java.util.List;

/**
 * The content a new or edited post starts from in the compose screen: a saved draft, the post
 * being edited, or the values an intent brings.
 */
public interface PostComposition {

    Crop getCrop();

    String getKey();

    String getTitle();

    String getText();

    List<TextReplacement> getReplacements();

    Collection<Image> getImages();

    boolean hasContent();
}
