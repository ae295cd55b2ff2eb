/*
 * A single crop-advisory row showing a title, a category label and an image. bind() resolves the
 * EventCategory, which supplies the label text, the text colour, the label tint and a fallback
 * illustration. The image comes from the first event image, or from the illustration when there is
 * none. A remote image is loaded only after the ImageView has a non-zero measured size; the
 * global-layout listener that waits for this is tracked, so a rebind can cancel it.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.lanrotro.plantix.util.ResourceHelper;
import com.squareup.picasso.Picasso;

public class HomeFocusCropAdvisoryItem extends ConstraintLayout {
    @BindView(R.id.home_crop_advisory_item_divider)
    View divider;
    @BindView(R.id.home_crop_advisory_item_image)
    ImageView image;
    @BindView(R.id.home_crop_advisory_item_title)
    TextView title;
    @BindView(R.id.home_crop_advisory_item_type)
    TextView type;

    private final int imageWidth;
    private final int corners;
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener pendingLayoutListener;

    public HomeFocusCropAdvisoryItem(Context context) {
        this(context, null);
    }

    public HomeFocusCropAdvisoryItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFocusCropAdvisoryItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The background comes from the theme's selectableItemBackground, which gives the row
        // touch feedback.
        int background = ResourceHelper.getDrawableResByAttribute(context, android.R.attr.selectableItemBackground);
        setBackgroundResource(background);

        inflate(context, R.layout.home_crop_advisory_item, this);
        ButterKnife.bind(this);

        // mutate() gives this label its own drawable state, so the per-category tint set in bind()
        // does not change other users of the same drawable.
        @SuppressWarnings("ConstantConditions")
        Drawable background2 = ContextCompat.getDrawable(context, com.lanrotro.plantix.R.drawable.background_rounded_corner_4dp).mutate();
        type.setBackground(background2);

        // imageWidth sets the width requested in the image URL; corners is the rounding radius
        // passed to the transformation.
        imageWidth = getResources().getDimensionPixelSize(R.dimen.d_86dp);
        corners = getResources().getDimensionPixelSize(R.dimen.d_4dp);
    }

    public void bind(@NonNull CropCycleEventTeaser cropAdvisory) {
        title.setText(cropAdvisory.getTitle());

        EventCategory eventCategory = EventCategory.byKey(cropAdvisory.getEventCategory());
        loadImage(getImage(cropAdvisory), eventCategory);


        @ColorInt int categoryColor = ContextCompat.getColor(getContext(), eventCategory.color);
        @ColorInt int categoryBackgroundColor = ContextCompat.getColor(getContext(), eventCategory.backgroundColor);

        type.setText(eventCategory.title);
        type.setTextColor(categoryColor);
        // The label's text colour and background tint both follow the category.
        type.setBackgroundTintList(ColorStateList.valueOf(categoryBackgroundColor));
    }

    public void showDivider(boolean show) {
        // INVISIBLE hides the divider but keeps its space, so row heights stay equal.
        divider.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    @Nullable
    private String getImage(CropCycleEventTeaser item) {
        // Only the first event image is used; an empty list gives null, which selects the category
        // illustration.
        if (item.getEventImages().isEmpty()) {
            return null;
        } else {
            return item.getEventImages().get(0).getImageName();
        }
    }

    void loadImage(@Nullable final String imageName, @NonNull EventCategory eventCategory) {
        // Cancels a request still in flight for this ImageView, so an image from an earlier bind
        // cannot land after this one.
        Picasso.get().cancelRequest(image);
        // Drops a listener left from an earlier bind that has not fired yet; otherwise it could
        // still load the old image name.
        if (pendingLayoutListener != null) {
            image.getViewTreeObserver().removeOnGlobalLayoutListener(pendingLayoutListener);
            pendingLayoutListener = null;
        }
        if (imageName == null || imageName.isEmpty()) {
            // The illustration is set on a posted message, while the scale type is set at once.
            image.post(() -> image.setImageResource(eventCategory.illustration));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            pendingLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Returns without unregistering while the view is unmeasured, so the next
                    // layout pass tries again.
                    if (image.getMeasuredWidth() == 0 || image.getMeasuredHeight() == 0) {
                        return;
                    }
                    ViewTreeObserver obs = image.getViewTreeObserver();
                    // Removing a listener from an observer that is no longer alive throws, so the
                    // observer is checked first.
                    if (obs.isAlive()) {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                    pendingLayoutListener = null;

                    // The URL asks for an image at the fixed imageWidth; the resize then fits it
                    // to the view's measured size before cropping.
                    String imageUrl = ImageUrlProvider.getUrlFor(imageName, imageWidth);
                    PicassoWrapper.get().load(imageUrl)
                            .resize(image.getMeasuredWidth(), image.getMeasuredHeight())
                            .transform(new RoundedCornersTransformation(imageUrl, corners))
                            .centerCrop()
                            .into(image);
                }
            };
            this.image.getViewTreeObserver().addOnGlobalLayoutListener(pendingLayoutListener);
        }
    }

}
