/*
 * Exposes a saved post draft as a PostComposition, reading each field from the draft object. The
 * crop is resolved from the stored key. getImages always returns an empty list, so a draft never
 * supplies images.
 */
package com.lanrotro.plantix.forum.post.data;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.forum.backend.post.PostDraft;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PostDraftComposition implements PostComposition {

    public final PostDraft postDraft;

    public PostDraftComposition(PostDraft postDraft) {
        this.postDraft = postDraft;
    }

    @Override
    public Crop getCrop() {
        // A null key, an empty key and a key Crop.fromKey rejects all yield null, and the
        // rejection is dropped without a report.
        if (postDraft.cropKey != null && !postDraft.cropKey.isEmpty()) {
            try {
                return Crop.fromKey(postDraft.cropKey);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return null;
    }

    @NonNull
    @Override
    public String getKey() {
        return postDraft.postKey;
    }

    @Override
    public String getTitle() {
        return postDraft.title;
    }

    @Override
    public String getText() {
        return postDraft.text;
    }

    @Override
    public List<TextReplacement> getReplacements() {
        // The helper converts the stored replacements into TextReplacement objects on every call.
        return FcmExecutors.toTextReplacements(postDraft.replacements);
    }

    @Override
    public Collection<Image> getImages() {
        return Collections.emptyList();
    }

    @Override
    public boolean hasContent() {
        // Content counts as present whenever the draft does not report itself empty.
        return !postDraft.isEmpty();
    }
}
