/*
 * Holds the images of the post being composed together with a pager position. getImages returns
 * the internal list itself, so callers change the holder by editing that list. The default
 * constructor starts with no images and position 0.
 */
package com.lanrotro.plantix.community;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.community.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of the post being composed and the one the pager should select (-1 for none).
 */
public class ComposePostImagesHolder {
    @NonNull
    private final List<Image> images;
    private int preSelectPosition;

    public ComposePostImagesHolder() {
        this(new ArrayList<>(), 0);
    }

    public ComposePostImagesHolder(@NonNull List<? extends Image> images, int preSelectPosition) {
        // The list is copied, so later changes to the caller's list do not reach the holder.
        this.images = new ArrayList<>(images);
        this.preSelectPosition = preSelectPosition;
    }

    @NonNull
    public List<Image> getImages() {
        return images;
    }

    public int getPreSelectPosition() {
        return preSelectPosition;
    }

    public void setPreSelectPosition(int preSelectPosition) {
        this.preSelectPosition = preSelectPosition;
    }
}
