/*
 * Shows the weeks of one crop stage for one crop in a two-column grid. start passes the stage and
 * crop keys as intent extras. onCreate reads them, styles the crop icon, wires the grid and asks
 * CropStageWeeksViewModel for the stage's data. bindStageList then fills the adapter and the
 * header texts and scrolls to the current week, while adapter clicks arrive through ActionListener
 * and open event details or the pathogen list for the same crop.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.adapter.CropStageWeeksAdapter;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.delegate.stage_weeks.ActionListener;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.StageWeekItem;
import com.lanrotro.plantix.crop_calendar.model.stage_weeks.WeekHeadItem;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogensActivity;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.List;
import java.util.Locale;

public class CropStageWeeksActivity extends SecondLevelActivity implements ActionListener {
    /**
     * Extra keys are prefixed with the class name to keep them apart from other screens' extras.
     */
    private static final String EXTRA_CROP_STAGE = CropStageWeeksActivity.class.getName() + ".EXTRA_CROP_STAGE";
    private static final String EXTRA_CROP_KEY = CropStageWeeksActivity.class.getName() + ".EXTRA_CROP_KEY";
    @BindView(R.id.activity_stage_weeks_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_stage_weeks_title)
    TextView activityTitle;
    @BindView(R.id.activity_stage_weeks_stage_name)
    TextView stageName;
    @BindView(R.id.activity_stage_weeks_cropIcon)
    ImageView cropIcon;

    /**
     * The adapter gets this activity as its ActionListener, which is how item clicks reach the
     * handler methods below.
     */
    private final CropStageWeeksAdapter adapter = new CropStageWeeksAdapter(this);
    private String cropKey;
    private String stageKey;

    /**
     * Both keys must be non-null, because onCreate throws IllegalStateException when either extra
     * is missing.
     */
    public static void start(Context context, String stageKey, String cropKey) {
        Intent start = new Intent(context, CropStageWeeksActivity.class);
        start.putExtra(EXTRA_CROP_STAGE, stageKey);
        start.putExtra(EXTRA_CROP_KEY, cropKey);
        context.startActivity(start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_advisory_stage_weeks);
        ButterKnife.bind(this);
        CropStageWeeksViewModel viewModel = ViewModelProviders.of(this, new CropStageWeeksViewModel.Factory()).get(CropStageWeeksViewModel.class);

        // The keys are read before the view model is asked for data, and they are kept in fields
        // because the click handlers pass the crop key on.
        cropKey = getCropKey();
        stageKey = getStageKey();

        // An unknown crop key leaves the icon as laid out.
        Hosts hosts = Hosts.getByKey(cropKey);
        if (hosts != null) {
            cropIcon.setImageResource(hosts.iconRes);
            Drawable background = cropIcon.getBackground();
            int strokeColor = ContextCompat.getColor(this, hosts.colorRes);
            // The 1 dp stroke in the crop's colour is applied only when the icon background is a
            // GradientDrawable.
            if (background instanceof GradientDrawable) {
                int strokeWidth = PhoneDisplayUtils.dpToPx(1, this);
                ((GradientDrawable) background).setStroke(strokeWidth, strokeColor);
            }
        }
        // The header stays hidden until bindStageList has data for it.
        stageName.setVisibility(View.INVISIBLE);
        activityTitle.setVisibility(View.INVISIBLE);

        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(this, 2);
        // Each item decides whether it fills one or both of the two columns. The lookup reads the
        // adapter's current list, so positions must match what the adapter shows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItems().get(position).getSpanCount();
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        viewModel.getItems().observe(this, this::bindStageList);
        viewModel.setCropAndStage(cropKey, stageKey);
    }

    /**
     * A null value is ignored and leaves the header hidden.
     */
    private void bindStageList(CropStageWeeksViewModel.StageWeeksData stageWeeksData) {
        if (stageWeeksData != null) {
            int scrollPosition = getCurrentWeek(stageWeeksData.weekItems);
            adapter.updateItems(stageWeeksData.weekItems);
            // Position 0 is already at the top and -1 means no current week, so only positive
            // positions scroll.
            if (scrollPosition > 0) {
                scrollTo(scrollPosition);
            }

            CropStage stage = CropStage.byKey(stageKey);
            TenseState tenseState = stageWeeksData.tenseState;
            // For fromWeek 3 and toWeek 7 this gives "3 - 7", formatted with the default locale.
            String weeks = String.format(Locale.getDefault(), "%d - %d", stageWeeksData.fromWeek, stageWeeksData.toWeek);

            activityTitle.setText(getString(R.string.cc_stage_list_week, weeks));
            stageName.setText(String.format(Locale.getDefault(), "%s  \u2022  %s", getString(stage.nameRes), getString(tenseState.name)));
            activityTitle.setVisibility(View.VISIBLE);
            stageName.setVisibility(View.VISIBLE);
        }
    }

    private void scrollTo(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The value is milliseconds per pixel, so a larger numerator gives a slower
                    // scroll. At 480 dpi it is 45 / 480 = 0.09375 ms per pixel.
                    return 45f / (float) displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Returns the adapter position of the first week head flagged current, found via indexOf on
     * the same list, or -1 when none is flagged.
     */
    private int getCurrentWeek(List<StageWeekItem> weeks) {
        for (StageWeekItem weekItem : weeks) {
            if (weekItem instanceof WeekHeadItem) {
                if (((WeekHeadItem) weekItem).isCurrent) {
                    return weeks.indexOf(weekItem);
                }
            }
        }
        return -1;
    }

    private String getStageKey() {
        String cropStage = getIntent().getStringExtra(EXTRA_CROP_STAGE);
        if (cropStage == null) {
            throw new IllegalStateException("No stage defined in intent!");
        }
        return cropStage;
    }

    private String getCropKey() {
        String cropKey = getIntent().getStringExtra(EXTRA_CROP_KEY);
        if (cropKey == null) {
            throw new IllegalStateException("No crop key defined.");
        }
        return cropKey;
    }

    @Override
    public void onPathogenEventClicked(int eventId, int pathogenId, String pathogenImageUrl) {
        CCEventDetailsActivity.IntentBuilder.getInstance(this, eventId, cropKey)
                .setPathogenId(pathogenId)
                .setPathogenImage(pathogenImageUrl)
                .start(this);
        // Detail and pathogen screens open with a slide-in transition, and going back uses the
        // reverse pair.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onEventClicked(int eventId) {
        CCEventDetailsActivity.IntentBuilder.getInstance(this, eventId, cropKey)
                .start(this);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openPestAndDiseases() {
        PathogensActivity.start(this, cropKey);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * The home-up button is bound to this method, so it and the system back key both finish with
     * the back slide.
     */
    @OnClick(R.id.activity_stage_weeks_homeUp)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }
}
