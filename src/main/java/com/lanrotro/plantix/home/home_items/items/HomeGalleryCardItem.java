/*
 * Home-list entries for the image gallery. The first is a card holding gallery items with a click
 * handler that opens an image screen. The second is a nested empty-state entry with its own row
 * type 5. Each matches any entry of its own class, so the list treats each as a single row.
 */
package com.lanrotro.plantix.home.home_items.items;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.gather.ImageGridActivity;
import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.my_images.activities.MyImagesActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.BuildFlavor;

import java.util.List;

public class HomeGalleryCardItem implements HomeItem {

    private final List<GalleryItem> images;


    public HomeGalleryCardItem(List<GalleryItem> images) {
        this.images = images;
    }

    public List<GalleryItem> getImages() {
        return images;
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        return other instanceof HomeGalleryCardItem;
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        // List.equals goes through GalleryItem.equals, which looks only at id and sync flag. A
        // changed date or URI alone is therefore not seen as new content.
        return other instanceof HomeGalleryCardItem && ((HomeGalleryCardItem) other).images.equals(images);
    }

    @Override
    public int getType() {
        return 4;
    }

    public View.OnClickListener getOnclick() {
        // The debouncing listener drops quick repeat taps, so one burst of taps does not start the
        // screen twice.
        return new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The partner flavor opens the image grid and logs no analytics event. Every other
                // flavor logs the gallery tap and opens MyImagesActivity. Both branches cast the
                // view's context to Activity to apply the slide transition, so the card must be
                // inside an Activity.
                if (BuildFlavor.PARTNER.isCurrent()) {
                    Context context = view.getContext();
                    ImageGridActivity.start(context);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    UnifiedAnalytics.onHomeCardGallery();
                    Context context = view.getContext();
                    MyImagesActivity.start(context);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        };
    }

    /**
     * Placeholder row with no data. All instances are equal in identity and in content, so
     * replacing one with another never causes a rebind.
     */
    public static class EmptyGalleryItem implements HomeItem {

        @Override
        public boolean isSameItem(@NonNull HomeItem other) {
            return other instanceof HomeGalleryCardItem.EmptyGalleryItem;
        }

        @Override
        public boolean isSameContent(@NonNull HomeItem other) {
            return other instanceof EmptyGalleryItem;
        }

        @Override
        public int getType() {
            return 5;
        }
    }
}
