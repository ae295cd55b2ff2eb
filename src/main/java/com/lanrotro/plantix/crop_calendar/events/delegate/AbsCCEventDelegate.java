/*
 * Shared base for the week-event list's adapter delegates. Each subclass is built with one
 * EventItemType, and isForViewType claims a list item only when the item's type matches it.
 * Subclasses inflate rows through getLayoutInflater, which creates one LayoutInflater per delegate
 * on first use and then reuses it. loadImage shows either the category's illustration or a remote
 * image sized to the measured view. setCallback hands in the adapter callback that subclasses call
 * on clicks or filter changes.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.adapter.CCEventItemsAdapter;
import com.lanrotro.plantix.crop_calendar.events.model.CCEventItemModel;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.List;

public abstract class AbsCCEventDelegate<M extends CCEventItemModel, VH extends AbsCCEventViewHolder>
        extends AbsListItemAdapterDelegate<M, CCEventItemModel, VH> {

    private final EventItemType type;
    /**
     * The constructor does not set this. Subclasses dereference it inside click listeners, so
     * setCallback must run before any row is tapped.
     */
    protected CCEventItemsAdapter.Callback callback;
    private LayoutInflater inflater;

    AbsCCEventDelegate(EventItemType type) {
        this.type = type;
    }

    @Override
    protected boolean isForViewType(@NonNull CCEventItemModel item, @NonNull List<CCEventItemModel> items, int position) {
        return type == item.getType();
    }

    LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    /**
     * With no image name, setImageResource is posted but the scale type is set at once. Otherwise
     * the load is posted so it runs after a layout pass, and nothing loads if the view still
     * measures zero in either direction. Example: a 360x200 px view requests the URL for width
     * 360, and Picasso resizes the image to 360x200 with a center crop.
     */
    void loadImage(final String imageName, final EventCategory category, final ImageView imageView) {
        if (imageName == null || imageName.isEmpty()) {
            imageView.post(() -> imageView.setImageResource(category.illustration));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.post(() -> {
                if (imageView.getMeasuredWidth() != 0 && imageView.getMeasuredHeight() != 0) {
                    String url = ImageUrlProvider.getUrlFor(imageName, imageView.getMeasuredWidth());
                    PicassoWrapper.get().load(url)
                            .resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).centerCrop()
                            .into(imageView);
                }
            });
        }
    }

    public void setCallback(CCEventItemsAdapter.Callback callback) {
        this.callback = callback;
    }
}
