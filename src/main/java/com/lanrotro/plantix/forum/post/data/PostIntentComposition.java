/*
 * Builds a PostComposition from the extras of the intent that opened the compose screen, plus any
 * URIs callers add to sendIntentUris. Missing string extras become empty strings. Images are
 * numbered in order: first the single image extra, then the shared URIs. hasContent is true when
 * any listed composition extra is present or any shared URI exists.
 */
package com.lanrotro.plantix.forum.post.data;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.forum.post.activity.ComposePostActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PostIntentComposition implements PostComposition {
    public final ComposePostActivity.IntentReader intentReader;
    /**
     * Callers fill this list before reading getImages or hasContent. Each URI becomes an image
     * placed after the one from EXTRA_IMAGE.
     */
    public final List<Uri> sendIntentUris = new ArrayList<>();

    public PostIntentComposition(ComposePostActivity.IntentReader intentReader) {
        this.intentReader = intentReader;
    }

    @Override
    public Crop getCrop() {
        String cropKey = intentReader.intent.getStringExtra(ComposePostActivity.IntentBuilder.EXTRA_CROP);
        // An unknown key is not caught here, so the IllegalArgumentException from Crop.fromKey
        // reaches the caller.
        return cropKey != null ? Crop.fromKey(cropKey) : null;
    }

    @NonNull
    @Override
    public String getKey() {
        String postKey = intentReader.intent.getStringExtra(ComposePostActivity.IntentBuilder.EXTRA_POST_KEY);
        return postKey != null ? postKey : "";
    }

    @Override
    public String getTitle() {
        String postTitle = intentReader.intent.getStringExtra(ComposePostActivity.IntentBuilder.EXTRA_POST_TITLE);
        return postTitle != null ? postTitle : "";
    }

    @Override
    public String getText() {
        String postText = intentReader.intent.getStringExtra(ComposePostActivity.IntentBuilder.EXTRA_POST_TEXT);
        return postText != null ? postText : "";
    }

    @Override
    public List<TextReplacement> getReplacements() {
        // An intent carries no replacements, so each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public Collection<Image> getImages() {
        final List<ComposePostImage> images = new ArrayList<>();
        List<Uri> imageUris;
        if (intentReader.intent.hasExtra(ComposePostActivity.IntentBuilder.EXTRA_IMAGE)) {
            final Uri imageUri = intentReader.intent.getParcelableExtra(ComposePostActivity.IntentBuilder.EXTRA_IMAGE);
            imageUris = Collections.singletonList(imageUri);
        } else {
            imageUris = Collections.emptyList();
        }
        for (Uri imageUri : imageUris) {
            // images.size() supplies the next index. With an image extra and two shared URIs, the
            // positions are 0, 1 and 2; without the extra, the shared URIs start at 0.
            images.add(new ComposePostImage(imageUri, images.size()));
        }
        for (Uri imageUri : sendIntentUris) {
            images.add(new ComposePostImage(imageUri, images.size()));
        }
        return FcmExecutors.map(images);
    }

    @Override
    public boolean hasContent() {
        final Bundle extras = intentReader.intent.getExtras();
        boolean hasExtras = false;
        if (extras != null) {
            // The loop stops at the first listed extra found, and keys outside COMPOSITION_EXTRAS
            // do not count as content.
            for (String extra : ComposePostActivity.IntentBuilder.COMPOSITION_EXTRAS) {
                if (extras.containsKey(extra)) {
                    hasExtras = true;
                    break;
                }
            }
        }
        return hasExtras || !sendIntentUris.isEmpty();
    }
}
