/*
 * Presents an existing post as a PostComposition for editing, passing its key, title, text, text
 * links and images straight through. The crop comes from the post's tags, and the composition
 * always reports content.
 */
package com.lanrotro.plantix.forum.post.data;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.domain.TextReplacement;

import java.util.Collection;
import java.util.List;

public class PostEditComposition implements PostComposition {

    public final Post post;
    public final CaughtExceptionHandler exceptionHandler;

    public PostEditComposition(Post post, CaughtExceptionHandler exceptionHandler) {
        this.post = post;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public Crop getCrop() {
        // Returns the crop for the first tag that parses, and each failing tag before it is
        // reported. For tags [a, b] where only b parses, a is reported and b's crop is returned.
        // Null tags, or no tag that parses, give null.
        List<String> tags = post.getTags();
        if (tags != null) {
            for (String tag : tags) {
                try {
                    return Crop.fromKey(tag);
                } catch (IllegalArgumentException exception) {
                    exceptionHandler.report(new IllegalArgumentException("Could not get crop tag from post. Tag: "
                            + tag + " postKey: " + post.getKey(), exception));
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getKey() {
        return post.getKey();
    }

    @Override
    public String getTitle() {
        return post.getTitle();
    }

    @Override
    public String getText() {
        return post.getText();
    }

    @Override
    public List<TextReplacement> getReplacements() {
        return post.getTextLinks();
    }

    @Override
    public Collection<Image> getImages() {
        return post.getImages();
    }

    @Override
    public boolean hasContent() {
        // No emptiness check is made: an existing post always counts as having content.
        return true;
    }
}
