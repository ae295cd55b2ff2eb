/*
 * Supplies an image pager with one view per image held in a mutable list. The pager asks for the
 * count, then for each position inflates the pager item layout, and Picasso loads a 400 by 400
 * variant of that image's URI into it.
 */
package com.lanrotro.plantix.forum.post.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ComposePostImagePagerAdapter extends ImagePagerView.Adapter {

    /**
     * Callers fill and clear this list directly. Every getCount and getImageView call reads it, so
     * a position must stay below its current size.
     */
    public final List<Image> images;

    public ComposePostImagePagerAdapter() {
        this.images = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public AppCompatImageView getImageView(int position, ViewGroup container) {
        final Image image = images.get(position);
        final Uri thumbUri = image.getUri(400, 400);
        final AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.image_pager_item, container, false);
        // A null callback means nothing is notified when the load succeeds or fails.
        Picasso.get().load(thumbUri).into(imageView, null);
        return imageView;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }
}
