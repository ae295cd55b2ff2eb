/*
 * Supplies the pages of an ImagePagerView from the public images list. getCount reports the size
 * of that list, and getImageView builds one image view for each position. Each view first shows
 * the 200 by 200 version of its AdaptiveUrl and then switches to the 600 by 600 version, both
 * loaded with Picasso.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.R;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class PathogenDetectedImagePagerAdapter extends ImagePagerView.Adapter {
    public final List<AdaptiveUrl> images = new ArrayList<>();

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public AppCompatImageView getImageView(int position, ViewGroup container) {
        // The root of the layout must be an AppCompatImageView, or this cast fails.
        AppCompatImageView imageView = (AppCompatImageView) FcmExecutors.inflate(container,
                R.layout.pager_item_gallery_image, container, false);

        AdaptiveUrl url = images.get(position);
        Uri thumbUri = url.getUri(200, 200);
        // Load a small thumbnail first, then the larger image with the thumbnail as placeholder.
        Picasso.get().load(thumbUri).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                Uri largeUri = url.getUri(600, 600);
                RequestCreator requestCreator = Picasso.get().load(largeUri);
                // Using the thumbnail that has already loaded as the placeholder keeps the view
                // from going blank while the larger request loads.
                requestCreator.placeholder(imageView.getDrawable());
                requestCreator.into(imageView);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        return imageView;
    }


}
