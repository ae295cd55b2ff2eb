/*
 * Keeps a list of image URLs and builds one pager page per entry, loading each image at 200 by 200
 * with Picasso. The `set` method replaces the whole list and tells the pager to refresh. When a
 * page's image finishes loading, its position is passed to the optional load listener.
 */
package com.lanrotro.plantix.library.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.ui.imagepager.ImagePagerLoadListener;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PathogenDetectedPagerAdapter extends ImagePagerView.Adapter {

    /**
     * Read by position in `getImageView`, so its size is the page count and every index below that
     * size is valid.
     */
    public final List<AdaptiveUrl> images = new ArrayList<>();
    @Nullable
    public ImagePagerLoadListener imagePagerLoadListener = null;

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public AppCompatImageView getImageView(final int position, @NonNull ViewGroup parent) {
        AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_pager_item, parent, false);
        final AdaptiveUrl imageUrl = images.get(position);
        Uri uri = imageUrl.getUri(200, 200);
        // The callback reads the listener field only when loading succeeds, so a listener set
        // after the page was built is still told about that load. If the field is null at that
        // moment, the callback does nothing.
        Picasso.get().load(uri).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (imagePagerLoadListener != null) {
                    imagePagerLoadListener.onLoadFinished(position);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        return imageView;
    }

    public void set(List<AdaptiveUrl> images) {
        // Clearing before adding makes the list an exact copy of the argument, with no pages kept
        // from the old list.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    public void setImagePagerLoadListener(@Nullable ImagePagerLoadListener imagePagerLoadListener) {
        this.imagePagerLoadListener = imagePagerLoadListener;
    }
}
