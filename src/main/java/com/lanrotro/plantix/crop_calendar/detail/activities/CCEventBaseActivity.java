/*
 * Base screen for crop-calendar event details, holding the shared layout, a collapsing app bar and
 * a list of detail items. onCreate inflates the layout, binds the views and attaches the adapter
 * built in the constructor. It then registers an app-bar listener that fades the header texts out
 * and the toolbar title in as the bar collapses. Subclasses fill the list through showContent or
 * replaceOrAddToContent, which both pass data to that one adapter.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.detail.adapter.CCEventDetailsContentAdapter;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsItem;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

import java.util.List;

public abstract class CCEventBaseActivity extends SecondLevelActivity {

    @BindView(R.id.activity_cc_event_details_toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.activity_cc_event_details_survey)
    View surveyView;
    @BindView(R.id.activity_cc_event_details_survey_thumb_up)
    View surveyThumbUp;
    @BindView(R.id.activity_cc_event_details_survey_thumb_down)
    View surveyThumbDown;
    @BindView(R.id.activity_cc_event_details_title)
    TextView eventTitle;
    @BindView(R.id.activity_cc_event_details_category)
    TextView eventCategoryTv;
    @BindView(R.id.activity_cc_event_details_dayRange)
    TextView eventDayRange;
    @BindView(R.id.activity_cc_event_details_event_complete)
    TextView eventComplete;
    @BindView(R.id.activity_cc_event_details_fab)
    ExtendedFloatingActionButton markAsDoneFab;
    @BindView(R.id.activity_cc_event_details_progress)
    View progress;
    @BindView(R.id.activity_cc_event_details_teaser)
    View teaserLayout;
    @BindView(R.id.activity_cc_event_details_teaser_create_button)
    View createBtn;
    @BindView(R.id.activity_cc_event_details_recyclerView)
    RecyclerView recyclerView;

    /**
     * Reused on every offset callback to blend the title colour between transparent and dark
     * black.
     */
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Read once in onCreate; the toolbar title starts in this colour, so it is invisible while the
     * bar is expanded.
     */
    private int transparent;
    private CCEventDetailsContentAdapter adapter;

    /**
     * The adapter exists before onCreate, so it can be attached to the list as soon as the views
     * are bound.
     */
    public CCEventBaseActivity() {
        super();
        this.adapter = new CCEventDetailsContentAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparent = getResources().getColor(android.R.color.transparent);

        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // activity's window.
        setContentView(R.layout.activity_cc_event_details);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        toolbar.setTitleTextColor(transparent);


        // ratio runs from 0 when fully expanded to 1 when fully collapsed. For example, an offset
        // of -150 with a scroll range of 300 gives 0.5, a half-blended title colour and header
        // texts at alpha 0.5.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float ratio = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
            int evaluate = (int) argbEvaluator.evaluate(ratio, transparent, ContextCompat.getColor(CCEventBaseActivity.this, R.color.dark_black));
            toolbar.setTitleTextColor(evaluate);
            eventTitle.setAlpha(1f - ratio);
            eventDayRange.setAlpha(1f - ratio);
            eventCategoryTv.setAlpha(1f - ratio);
            eventComplete.setAlpha(1f - ratio);
        });

        // The FAB is hidden without animation, and the survey view is shifted down by the d_56dp
        // dimension.
        markAsDoneFab.hideInstant();
        surveyView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.d_56dp));
    }
    protected void showContent(List<CCEventDetailsItem> data) {
       adapter.updateItems(data);
    }

    /**
     * Hands a single item to the adapter, which decides whether it replaces an existing entry or
     * is added.
     */
    protected void replaceOrAddToContent(CCEventDetailsItem item) {
        adapter.replaceOrAdd(item);
    }

    /**
     * Returns the id of the same toolbar that is bound in the toolbar field.
     */
    @Override
    public int getToolbarIdResource() {
        return R.id.activity_cc_event_details_toolbar;
    }
}
