/*
 * Shows a pathogen's images in a pager, one page per `ImageHolder`, and reports each newly
 * selected holder to the listener passed to the constructor. Each page first loads a thumbnail
 * and, once that succeeds, loads a 600 by 600 version over it. `getAllImagesOfPathogen` flattens
 * pathogen images into holders, but it neither reads nor fills `imageHolders`. The caller decides
 * what goes into that list.
 */
package com.lanrotro.plantix.library.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.PathogenImage;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PathogenImagePagerAdapter extends ImagePagerView.Adapter {

    /**
     * Receives the holder at the selected position whenever the pager selection changes.
     */
    public interface OnImageChangedListener {
        void onImageChanged(ImageHolder imageHolder);
    }

    /**
     * This list is the only source of pages. Its order is the page order, and the positions passed
     * to `getImageView` and `onSelectionChanged` index into it.
     */
    public final List<ImageHolder> imageHolders = new ArrayList<>();
    public final OnImageChangedListener changedListener;
    /**
     * The title of the images, the pathogen's scientific name.
     */
    @Nullable
    public String imagesTitle;

    public PathogenImagePagerAdapter(OnImageChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public int getCount() {
        return imageHolders.size();
    }

    public List<ImageHolder> getImageHolders() {
        return imageHolders;
    }

    /**
     * One holder for every image name of every crop of the pathogen.
     */
    public Set<ImageHolder> getAllImagesOfPathogen(List<PathogenImage> pathogenImages) {
        // A HashSet drops repeated name and crop pairs and keeps no order. For example, a crop
        // listing the same image name twice gives one holder, while the same name under two crops
        // gives two holders. An empty input list gives an empty set.
        Set<ImageHolder> holders = new HashSet<>();
        for (PathogenImage pathogenImage : pathogenImages) {
            for (String imageName : pathogenImage.getImageNames()) {
                // The holder's crop key is filled from the pathogen image's crop id.
                holders.add(new ImageHolder(imageName, pathogenImage.getCropId()));
            }
        }
        return holders;
    }

    @Override
    public AppCompatImageView getImageView(final int position, @NonNull ViewGroup parent) {
        final AppCompatImageView imageView = (AppCompatImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_pager_item, parent, false);
        // The content description is set even when the title is null, which clears any description
        // already on the view.
        imageView.setContentDescription(imagesTitle);
        final AdaptiveUrl imageUrl = ImageUrlProvider.createAdaptiveUrl(imageHolders.get(position).imageName);
        // Loading small images first and switching to high quality afterwards
        Picasso.get().load(imageUrl.getThumbUri()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The current drawable, which is the loaded thumbnail, is used as the placeholder.
                // The page therefore keeps showing the small image until the larger one arrives.
                // No larger image is requested if the thumbnail fails to load.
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

    @Override
    public void onSelectionChanged(int position) {
        currentSelection = position;
        // The position must lie within `imageHolders`, or `get` throws before the listener is
        // called.
        changedListener.onImageChanged(imageHolders.get(position));
    }

    /**
     * An image of the pathogen by its file name, with the key of the crop it shows.
     */
    public static class ImageHolder {
        /**
         * Equality and hashing use both fields, so two holders match only when their image name
         * and crop key are both equal, with null values compared through `Objects.equals`.
         */
        public final String imageName;
        public final String cropKey;

        public ImageHolder(String imageName, String cropKey) {
            this.imageName = imageName;
            this.cropKey = cropKey;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ImageHolder)) return false;
            ImageHolder that = (ImageHolder) o;
            return Objects.equals(imageName, that.imageName) && Objects.equals(cropKey, that.cropKey);
        }

        @Override
        public int hashCode() {
            return Objects.hash(imageName, cropKey);
        }
    }
}
