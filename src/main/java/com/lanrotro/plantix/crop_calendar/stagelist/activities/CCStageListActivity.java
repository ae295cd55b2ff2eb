/*
 * Shows the stages of one crop cycle as a list and lets the user change the cycle's sowing date.
 * onCreate reads the host and cycle id from the start intent, binds views and hands the id to
 * CCStageListViewModel, whose LiveData delivers results to onListLoaded. The adapter calls back
 * into openWeeklyEvents when a stage is chosen and into showSowingDatePicker for the date. A
 * picked date goes through storeDate to the view model and re-arms the one-time scroll to the
 * ongoing stage for the next list.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.activities;

import android.app.DatePickerDialog;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.events.activities.CCWeekEventsActivity;
import com.lanrotro.plantix.crop_calendar.stagelist.adapter.CCStageListAdapter;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.Calendar;
import java.util.Date;

public class CCStageListActivity extends SecondLevelActivity {
    /**
     * Extra keys are prefixed with the class name, so they do not collide with other extras in the
     * same intent.
     */
    private static final String EXTRA_CC_ID = CCStageListActivity.class.getName() + ".EXTRA_CC_ID";
    private static final String EXTRA_CROP = CCStageListActivity.class.getName() + ".EXTRA_CROP";

    /**
     * Set after the one automatic scroll to the ongoing stage, so later list updates do not scroll
     * again; storeDate clears it.
     */
    private boolean scrolledToOngoing = false;

    @BindView(R.id.activity_cc_stage_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_cc_stage_list_progress)
    View progress;

    private CCStageListAdapter adapter;
    private RecyclerView.SmoothScroller recyclerViewScroller;
    private Hosts host;
    private String cropCycleId;
    private CCStageListViewModel viewModel;

    public static void start(Context context, Hosts host, String cropCycleId) {
        context.startActivity(getStartIntent(context, host, cropCycleId));
    }

    /**
     * onCreate reads both extras back and throws IllegalStateException if either is missing.
     */
    public static Intent getStartIntent(Context context, Hosts host, String cropCycleId) {
        Intent startIntent = new Intent(context, CCStageListActivity.class);
        startIntent.putExtra(EXTRA_CROP, host);
        startIntent.putExtra(EXTRA_CC_ID, cropCycleId);
        return startIntent;
    }

    public CCStageListActivity() {
        // Built in the constructor with method references, so the adapter exists before onCreate
        // attaches it to the RecyclerView.
        adapter = new CCStageListAdapter(this::openWeeklyEvents, this::showSowingDatePicker);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = getIntent();
        // Read before setContentView; a missing extra ends onCreate with an exception.
        host = getHost(startIntent);
        cropCycleId = getCycleIdId(startIntent);

        setContentView(R.layout.activity_cc_stage_list);
        // Must run before any view is used below; it fills recyclerView and progress through the
        // generated binding.
        ButterKnife.bind(this);
        // Stays visible until a non-empty list arrives.
        progress.setVisibility(View.VISIBLE);

        recyclerViewScroller = new Scroller(this);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.addItemDecoration(new PaddingDecoration(getResources().getDimensionPixelSize(R.dimen.d_1dp), PaddingDecoration.Mask.BOTTOM));
        recyclerView.setAdapter(adapter);

        setToolbarTitle(getString(R.string.cc_details_title, host.getTranslation(getResources())));

        viewModel = ViewModelProviders.of(this).get(CCStageListViewModel.class);
        viewModel.getList().observe(this, this::onListLoaded);
        // Observing starts before the id is set, so the first timeline loaded for this id reaches
        // onListLoaded.
        viewModel.setCropCycleId(cropCycleId);
    }

    private void onListLoaded(CCStageListViewModel.StageListResult stageListResult) {
        // Empty results, including StageListResult.EMPTY, are dropped, which leaves the previous
        // items and the progress view as they were.
        if (stageListResult.isEmpty()) {
            return;
        }
        adapter.updateItems(stageListResult.items);
        progress.setVisibility(View.GONE);

        scrollToOngoingStage(stageListResult);
        invalidateOptionsMenu();
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    public void showSowingDatePicker(Date currentDate) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();

        // With no sowing date yet, the picker opens on today; otherwise it opens on the stored
        // date.
        if (currentDate == null) {
            calendar.setTimeInMillis(currentTimeMillis);
        } else {
            calendar.setTimeInMillis(currentDate.getTime());
        }

        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // date picker dialog
        final DatePickerDialog dialog = new DatePickerDialog(
                this,
                (datePicker, year1, month1, day1) -> CCStageListActivity.this.storeDate(year1, month1, day1),
                year,
                month,
                day);
        // ok button
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.action_ok), (dialogInterface, i) -> {
            // The custom positive button reads the picker's current year, month and day and passes
            // them to storeDate.
            DatePicker datePicker = dialog.getDatePicker();
            CCStageListActivity.this.storeDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        });

        dialog.show();
    }

    private void scrollToOngoingStage(CCStageListViewModel.StageListResult stageListResult) {
        // Scrolls only if it has not done so yet and the index is above 0. Index -1 (no ongoing
        // stage) and index 0 are skipped.
        if (!(scrolledToOngoing || stageListResult.indexOfOngoingStart <= 0)) {
            scrolledToOngoing = true;
            recyclerViewScroller.setTargetPosition(stageListResult.indexOfOngoingStart);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Without a layout manager no scroll starts, but the flag stays set.
            if (layoutManager != null) {
                layoutManager.startSmoothScroll(recyclerViewScroller);
            }
        }
    }

    /**
     * Smooth scroller that snaps the target item to the start of the list, offset by the d_36dp
     * dimension, at a fixed rate.
     */
    private class Scroller extends LinearSmoothScroller {

        Scroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            // Adds the pixel size of d_36dp to the distance LinearSmoothScroller computes, so the
            // item stops offset from the snap position by that amount.
            return super.calculateDyToMakeVisible(view, snapPreference) + getResources().getDimensionPixelSize(R.dimen.d_36dp);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller reads this as milliseconds per pixel. 500/1000/1000 is 0.0005
            // ms, so 2000 pixels take about 1 ms regardless of screen density.
            return 500f / 1000 / 1000;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }

    private void storeDate(int year, int month, int day) {
        // The Calendar starts at the current instant, so the stored date keeps the current time of
        // day. The month is zero-based, as DatePicker supplies it.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        viewModel.updateSowingDate(new Date(calendar.getTimeInMillis()));
        // Cleared so that the list loaded after the new sowing date scrolls to the ongoing stage
        // again.
        scrolledToOngoing = false;
    }

    private void openWeeklyEvents(CropStage stage) {
        CCWeekEventsActivity.start(this, stage, cropCycleId, host);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes explicitly after the default back handling and plays the backward slide
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    private String getCycleIdId(Intent intent) {
        // Throws IllegalStateException when the intent is null or lacks the cycle id; the message
        // text is the same one getHost uses.
        if (intent != null && intent.hasExtra(EXTRA_CC_ID)) {
            return intent.getStringExtra(EXTRA_CC_ID);
        }
        throw new IllegalStateException("No host defined in start intent!");
    }

    private Hosts getHost(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CROP)) {
            return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
        }
        throw new IllegalStateException("No host defined in start intent!");
    }

}
