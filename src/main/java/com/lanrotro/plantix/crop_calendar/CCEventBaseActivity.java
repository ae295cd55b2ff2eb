/*
 * Abstract base screen for a crop calendar event's details: onCreate inflates the layout, binds
 * the views and colors, and attaches the adapter to the list. The show methods then replace the
 * adapter's whole item list, which is a progress item, one item, or a sorted list.
 * showToolbarContainer attaches a listener that fades the title and category as the app bar
 * collapses. hideToolbarContainer detaches it. The ActionListener callbacks, raised by the
 * adapter, start the pathogen detail and advisory screens. View fields stay null until onCreate
 * binds them, so the toolbar methods must not run earlier.
 */
package com.lanrotro.plantix.crop_calendar;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_calendar.adapter.CCEventDetailsContentAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ActionListener;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CCEventBaseActivity extends SecondLevelActivity implements ActionListener {

    @BindView(R.id.activity_cc_event_details_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.activity_cc_event_details_toolbarContainer)
    public View toolbarContainer;
    @BindView(R.id.appBar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.activity_cc_event_details_survey)
    public View surveyView;
    @BindView(R.id.activity_cc_event_details_survey_thumb_up)
    public View surveyThumbUp;
    @BindView(R.id.activity_cc_event_details_survey_thumb_down)
    public View surveyThumbDown;

    @BindView(R.id.activity_cc_event_details_title)
    public TextView eventTitle;
    @BindView(R.id.activity_cc_event_details_category)
    public TextView eventCategoryTv;

    @BindView(R.id.activity_cc_event_details_teaser)
    public View teaserLayout;
    @BindView(R.id.activity_cc_event_details_teaser_create_button)
    public View createBtn;

    @BindView(R.id.activity_cc_event_details_recyclerView)
    public RecyclerView recyclerView;

    /**
     * Built in the constructor with this activity as its action listener, so it exists before any
     * view is bound.
     */
    public CCEventDetailsContentAdapter adapter;
    @ColorInt
    public int transparentColor;
    @ColorInt
    public int darkGreyColor;
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public final AppbarListener appbarListener = new AppbarListener();

    public CCEventBaseActivity() {
        adapter = new CCEventDetailsContentAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cc_event_details);
        // Fills the view fields and both color fields through the matching binding class; every
        // use of those fields below depends on this call.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The survey view starts shifted down by this dimension in pixels.
        float dimension = getResources().getDimensionPixelSize(R.dimen.d_56dp);
        surveyView.setTranslationY(dimension);

        // The title starts with the transparent color, matching the expanded app bar, where the
        // listener's offset is 0.
        toolbar.setTitleTextColor(transparentColor);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_cc_event_details_toolbar;
    }

    public void showProgress() {
        showSingleContent(new CCEventDetailsItem.CCEventDetailsProgress());
    }

    /**
     * Replaces everything shown with a single item.
     */
    public void showSingleContent(CCEventDetailsItem item) {
        ArrayList<CCEventDetailsItem> items = new ArrayList<>(1);
        items.add(item);
        adapter.updateItems(items);
    }

    public void showContent(List<CCEventDetailsItem> items) {
        // Sorts the caller's list in place by item type, so the list must be mutable; an
        // unmodifiable list makes Collections.sort throw.
        Collections.sort(items, (o1, o2) -> CCEventDetailsType.COMPARATOR.compare(o1.getType(), o2.getType()));
        adapter.updateItems(items);
    }

    public void finishByUnexpectedError() {
        Toaster.showLongText(R.string.error_unexpected);
        finish();
    }

    public void hideToolbarContainer() {
        // The listener is removed before hiding, so a hidden container no longer gets fade
        // updates.
        appBarLayout.removeOnOffsetChangedListener(appbarListener);
        toolbarContainer.setVisibility(View.GONE);
    }

    public void showToolbarContainer() {
        toolbarContainer.setVisibility(View.VISIBLE);
        appBarLayout.addOnOffsetChangedListener(appbarListener);
    }

    @Override
    public void openPathogenDetails(int pathogenId) {
        // Opens the pathogen screen with only its id and the fixed source label.
        startActivity(new PathogenDetailActivity.IntentBuilder(this, pathogenId, 1, "crop_guide_event_learn_more").intent);
    }

    @Override
    public void openPathogenDetails(int pathogenId, String defaultImage, String crop) {
        PathogenDetailActivity.IntentBuilder intentBuilder = new PathogenDetailActivity.IntentBuilder(this, pathogenId, 1, "crop_guide_event_learn_more");
        // Same start as the one-argument overload, plus a default image and crop as extras.
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_DEFAULT_IMAGE, defaultImage);
        intentBuilder.intent.putExtra(PathogenDetailActivity.IntentBuilder.EXTRA_FOR_CROP, crop);
        startActivity(intentBuilder.intent);
    }

    @Override
    public void openAdvisory(String eventId) {
        // The event id is not put in the intent; it is used only for the analytics call.
        startActivity(CropAdvisoryActivity.Companion.getStartIntent(this));
        // Must follow startActivity to replace the default transition with the slide animations.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        UnifiedAnalytics.onGuideOpen(eventId);
    }

    /**
     * Maps how far the app bar has collapsed to a fraction and blends the title color toward dark
     * grey while fading the event texts.
     */
    public class AppbarListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int collapseThreshold = appBarLayout.getTotalScrollRange();
            // Example: with a scroll range of 200 and a verticalOffset of -50, the offset is 0.25.
            // The title color then moves a quarter of the way toward dark grey, and the title and
            // category take alpha 0.75. At -200 the color is fully dark grey and both texts are
            // invisible.
            float offset = ((float) Math.abs(verticalOffset)) / (float) collapseThreshold;
            @ColorInt int color = (int) argbEvaluator.evaluate(offset, transparentColor, darkGreyColor);
            toolbar.setTitleTextColor(color);
            eventTitle.setAlpha(1F - offset);
            eventCategoryTv.setAlpha(1F - offset);
        }
    }

}
