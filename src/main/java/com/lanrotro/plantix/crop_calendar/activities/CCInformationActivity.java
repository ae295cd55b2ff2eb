/*
 * Shows a static information page whose app bar collapses on scroll, cross-fading a large
 * in-content title into the toolbar title. onCreate sets the layout, binds the views and the
 * transparent color, then installs the offset listener that drives the fade.
 */
package com.lanrotro.plantix.crop_calendar.activities;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;

public class CCInformationActivity extends SecondLevelActivity {
    @BindView(R.id.activity_cc_information_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_cc_information_title)
    TextView eventTitle;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindColor(android.R.color.transparent)
    int transparent;
    /**
     * One evaluator is reused for every offset callback.
     */
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public static void start(Context context) {
        context.startActivity(getIntent(context));
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, CCInformationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_information);
        ButterKnife.bind(this);

        initContentUi();
        setToolbarTitle(R.string.cc_information_activity_title);
    }

    private void initContentUi() {
        // The toolbar title starts invisible so that only the large title shows while the bar is
        // expanded.
        toolbar.setTitleTextColor(transparent);
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 when the bar is expanded to minus the total scroll range
            // when it is collapsed, so fraction goes from 0 to 1. With a range of 200 and an
            // offset of -50, fraction is 0.25: the toolbar title is a quarter of the way from
            // transparent to dark black, and the large title sits at alpha 0.75.
            float fraction = ((float) Math.abs(verticalOffset)) / totalScrollRange;
            int colorEvaluation = (int) argbEvaluator.evaluate(fraction, transparent, ContextCompat.getColor(this, R.color.dark_black));
            toolbar.setTitleTextColor(colorEvaluation);
            eventTitle.setAlpha(1 - fraction);
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_cc_information_toolbar;
    }
}
