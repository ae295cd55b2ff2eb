package com.lanrotro.plantix.library.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for pathogen images that reports the selected image.
 */
public class PathogenImagePagerAdapter extends ImagePagerView.Adapter {

    public interface OnImageChangedListener {
    }

    public final List<PathogenImageHolder> imageHolders = new ArrayList<>();
    public final OnImageChangedListener changedListener;

    public PathogenImagePagerAdapter(OnImageChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public int getCount() {
        return imageHolders.size();
    }

    @Override
    public AppCompatImageView getImageView(final int position, @NonNull ViewGroup parent) {
        final AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_pager_item, parent, false);
        // Position must be within imageHolders.
        final AdaptiveUrl imageUrl = imageHolders.get(position).imageUrl;
        // Loading small images first and switching to high quality afterwards
        Picasso.get().load(imageUrl.getThumbUri()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // Runs only after the thumbnail succeeded. The thumbnail already shown is the
                // placeholder, so the view does not go blank while the larger image loads. If the
                // thumbnail fails, the larger image is never requested.
                Picasso.get().load(imageUrl.getUri(600, 600))
                        .placeholder(imageView.getDrawable())
                        .into(imageView);
            }

            @Override
            public void onError(Exception e) {

            }
        });
        return imageView;
    }

    /**
     * Called with the newly selected page, which indexes imageHolders.
     */
    @Override
    public void onSelectionChanged(int position) {
        ((PathogenDetailActivity) changedListener).onImageChanged(imageHolders.get(position));
    }
}
