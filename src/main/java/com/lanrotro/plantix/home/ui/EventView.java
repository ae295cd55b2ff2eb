/*
 * Custom ConstraintLayout holding an image, a title, a "more" button and a type label. Once it is
 * inflated, it reads two corner radii from dimension resources and then hands itself to
 * ButterKnife, which fills the annotated view fields through EventView_ViewBinding.
 */
package com.lanrotro.plantix.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public class EventView extends ConstraintLayout {
    /**
     * These fields are package-private so the binding class in this package can assign them. They
     * stay null until onFinishInflate has run.
     */
    @BindView(R.id.home_crop_advisory_teaser_image)
    RoundedCornerImageView imageView;
    @BindView(R.id.home_crop_advisory_teaser_title)
    TextView titleTextView;
    @BindView(R.id.home_crop_advisory_teaser_moreBtn) View moreBtn;
    @BindView(R.id.home_crop_advisory_teaser_type) TextView type;
    private int smallCornerRad;
    private int bigCornerRad;

    public EventView(Context context) {
        super(context);
    }

    public EventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        smallCornerRad = getResources().getDimensionPixelSize(R.dimen.d_4dp);
        bigCornerRad = getResources().getDimensionPixelSize(R.dimen.d_8dp);
        ButterKnife.bind(this);
    }

}
