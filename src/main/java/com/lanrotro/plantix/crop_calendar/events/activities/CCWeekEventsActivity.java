/*
 * Shows the crop-cycle events of one crop stage as a list grouped by week, with a week selector
 * above it that holds one page per stage. onCreate reads three required intent extras, sets up the
 * list, subscribes to three view-model streams and then hands the crop cycle to the view model.
 * When week ranges arrive, the selector is built once and events for the default stage are
 * requested. Each event result updates the list, the toolbar title, the selector's selected weeks
 * and the scroll position. Week taps add or remove ranges, and paging the selector loads another
 * stage; both come back through updateEventList.
 */
package com.lanrotro.plantix.crop_calendar.events.activities;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.data.CropCycleTimeLine;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;
import com.lanrotro.plantix.crop_calendar.detail.activities.CCEventDetailsActivity;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.events.adapter.CCEventItemsAdapter;
import com.lanrotro.plantix.crop_calendar.events.data.CropStageWeeksData;
import com.lanrotro.plantix.crop_calendar.events.data.StageHead;
import com.lanrotro.plantix.crop_calendar.events.model.CCEventItemModel;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekBigHeadItem;
import com.lanrotro.plantix.crop_calendar.events.model.CCWeekHeadItem;
import com.lanrotro.plantix.crop_calendar.events.ui.CCWeekSelectionView;
import com.lanrotro.plantix.crop_calendar.npk_calculator.activities.NpkCalculatorActivity;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.ui.recyclerview.decoration.PaddingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class CCWeekEventsActivity extends SecondLevelActivity implements CCEventItemsAdapter.Callback {

    /**
     * Keys are prefixed with the class name so they cannot collide with extras of the same short
     * name.
     */
    private static final String EXTRA_STAGE = CCWeekEventsActivity.class.getName() + ".EXTRA_STAGE";
    private static final String EXTRA_CC_ID = CCWeekEventsActivity.class.getName() + ".EXTRA_CC_ID";
    private static final String EXTRA_CROP = CCWeekEventsActivity.class.getName() + ".EXTRA_CROP";
    @BindView(R.id.activity_cc_week_events_weekSelection)
    CCWeekSelectionView ccWeekSelectionView;
    @BindView(R.id.activity_cc_week_events_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_cc_week_events_progressBar)
    View progress;
    private CCWeekEventsViewModel viewModel;
    private CCEventItemsAdapter adapter = new CCEventItemsAdapter(this);
    private CCWeekEventsActivity.WeekSelectionsAdapter weekSelectionAdapter;
    private Hosts crop;
    /**
     * Stage of the last shown result; updateEventList compares against it to tell a stage change
     * from a refresh of the same stage.
     */
    private CropStage selectedCropStage;
    private CCWeekEventsActivity.WeekScroller scroller;
    private String cropCycleId;
    /**
     * Week the user just selected; the next result of the same stage scrolls to that week's head
     * and then clears it.
     */
    private CropCycleTimeLine.Week selectedWeek;

    /**
     * All three extras are required: the getters used in onCreate throw IllegalStateException if
     * any is missing. Stage and crop are read back with getSerializableExtra.
     */
    public static void start(Context context, CropStage defaultSelection, String cropCycleId, Hosts crop) {
        Intent intent = new Intent(context, CCWeekEventsActivity.class);
        intent.putExtra(EXTRA_STAGE, defaultSelection);
        intent.putExtra(EXTRA_CC_ID, cropCycleId);
        intent.putExtra(EXTRA_CROP, crop);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before any view work, so a badly built intent fails at once.
        CropStage defaultCropStage = this.getCropStage(this.getIntent());
        this.cropCycleId = this.getCropCycleId(this.getIntent());
        this.crop = this.getCrop(this.getIntent());
        this.setContentView(R.layout.activity_cc_week_events);
        ButterKnife.bind(this);
        // Selector stays hidden and the progress bar visible until the first event result reaches
        // updateEventList.
        this.ccWeekSelectionView.setVisibility(View.INVISIBLE);
        this.progress.setVisibility(View.VISIBLE);
        this.scroller = new CCWeekEventsActivity.WeekScroller(this);
        int weekTopPadding = this.getResources().getDimensionPixelSize(R.dimen.d_24dp);
        this.recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new PaddingDecoration(0, PaddingDecoration.Mask.TOP) {
            // Week heads get top padding unless they directly follow a big head item.
            @Override
            protected int[] overwritePaddingForPosition(int position, int[] padding) {
                if (CCWeekEventsActivity.this.adapter.getItemAt(position) instanceof CCWeekHeadItem) {
                    // Position 0 never gets padding. A week head at position 5 after an ordinary
                    // event item gets {0, weekTopPadding, 0, 0}; one right after a big head gets
                    // none.
                    return position > 0 && !(CCWeekEventsActivity.this.adapter.getItemAt(position - 1) instanceof CCWeekBigHeadItem) ? new int[]{0, weekTopPadding, 0, 0} : new int[]{0, 0, 0, 0};
                } else {
                    return super.overwritePaddingForPosition(position, padding);
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.viewModel = ViewModelProviders.of(this).<CCWeekEventsViewModel>get(CCWeekEventsViewModel.class);
        this.viewModel.getEvents().observe(this, (result) -> {
            this.updateEventList(result);
        });
        this.viewModel.getWeekRanges().observe(this, (data) -> {
            this.initWeekRangesAndLoadEvents(data, defaultCropStage);
        });
        this.viewModel.getNpkItemData().observe(this, (data) -> {
            this.updateNpkItem(data);
        });
        // Called only after all three observers are attached.
        this.viewModel.setCropCycleId(this.cropCycleId, this.crop);
        UnifiedAnalytics.onGuideOpenWeeklyOverview();
    }

    /**
     * A null value is ignored, so the adapter keeps its earlier NPK data.
     */
    private void updateNpkItem(CCWeekEventsViewModel.NpkItemData data) {
        if (data != null) {
            this.adapter.setNpkData(data.recipe, data.plotSize);
        }

    }

    /**
     * Builds the selector at most once: null or empty data, or any emission after the selector
     * already has an adapter, is ignored. The initial page is the default stage's index in stages,
     * which may be reversed for right-to-left layouts.
     */
    private void initWeekRangesAndLoadEvents(CropStageWeeksData data, CropStage defaultCropStage) {
        if (data != null && !data.isEmpty() && this.ccWeekSelectionView.getAdapter() == null) {
            this.weekSelectionAdapter = new CCWeekEventsActivity.WeekSelectionsAdapter(data);
            int initialSelection = this.weekSelectionAdapter.stages.indexOf(defaultCropStage);
            this.ccWeekSelectionView.setAdapter(this.weekSelectionAdapter, initialSelection);
            this.viewModel.loadEventsFor(defaultCropStage);
        }
    }

    private void updateEventList(CCWeekEventsViewModel.Result data) {
        if (data != null) {
            this.progress.setVisibility(View.GONE);
            // Stops a running smooth scroll so it does not carry on over the replaced items.
            this.recyclerView.stopScroll();
            // Stages are compared by reference.
            boolean isNewCropStage = data.stage != this.selectedCropStage;
            if (isNewCropStage) {
                this.selectedCropStage = data.stage;
                this.setToolbarTitle(this.selectedCropStage.nameRes);
            }

            this.adapter.updateItems(data.models, data.filterCategories);
            if (this.weekSelectionAdapter != null) {
                this.weekSelectionAdapter.selectWeeks(data.weeks, data.stage);
            }
            this.ccWeekSelectionView.setVisibility(View.VISIBLE);
            // A stage change jumps to the top. Same stage after a tap: if week 3 was tapped and
            // its CCWeekHeadItem is at index 7 of data.models, the list smooth-scrolls to 7.
            // selectedWeek is cleared whether or not a head matched, so later results do not
            // scroll again.
            if (isNewCropStage) {
                this.postScrollToTop();
            } else if (this.selectedWeek != null) {
                Iterator modelIterator = data.models.iterator();

                while (modelIterator.hasNext()) {
                    CCEventItemModel model = (CCEventItemModel) modelIterator.next();
                    if (model instanceof CCWeekHeadItem && ((CCWeekHeadItem) model).week.equals(this.selectedWeek)) {
                        this.postScrollTo(data.models.indexOf(model));
                        break;
                    }
                }

                this.selectedWeek = null;
            }
        }

    }

    /**
     * The single WeekScroller is retargeted each time; the start is posted so it runs after
     * updateItems has returned and the new items can be laid out.
     */
    private void postScrollTo(int position) {
        this.scroller.setTargetPosition(position);
        if (this.recyclerView.getLayoutManager() != null) {
            this.recyclerView.post(() -> {
                this.recyclerView.getLayoutManager().startSmoothScroll(this.scroller);
            });
        }

    }

    /**
     * Deselecting clears selectedWeek so the resulting refresh does not scroll.
     */
    private void onSelectWeek(CropCycleTimeLine.Week week, boolean isSelected) {
        if (isSelected) {
            this.selectedWeek = week;
            this.viewModel.addRange(week);
        } else {
            this.selectedWeek = null;
            this.viewModel.removeRange(week);
        }

    }

    private void postScrollToTop() {
        this.recyclerView.post(() -> {
            this.recyclerView.scrollToPosition(0);
        });
    }

    /**
     * The result arrives later through the events observer, which then updates title and list.
     */
    private void onSelectCropStage(CropStage item) {
        this.viewModel.loadEventsFor(item);
    }

    @Override
    public void open(int position) {
        CCEventDetailsActivity.IntentBuilder.getInstance(this, position, this.crop).start(this);
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void openCalculator() {
        NpkCalculatorActivity.start(this, this.cropCycleId);
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Category filtering is applied in the adapter only; the view model is not asked for new data.
     */
    @Override
    public void onFilter(Set<EventCategory> filterCategories) {
        UnifiedAnalytics.onGuideFilterByCategories();
        this.adapter.filterFor(filterCategories);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }

    /**
     * Throws IllegalStateException when the intent or extra is missing; the same holds for the two
     * getters below.
     */
    private String getCropCycleId(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CC_ID)) {
            return intent.getStringExtra(EXTRA_CC_ID);
        } else {
            throw new IllegalStateException("No crop cycle id set!");
        }
    }

    private CropStage getCropStage(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_STAGE)) {
            return (CropStage) intent.getSerializableExtra(EXTRA_STAGE);
        } else {
            throw new IllegalStateException("No stage set!");
        }
    }

    private Hosts getCrop(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_CROP)) {
            return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
        } else {
            throw new IllegalStateException("No host defined in start intent!");
        }
    }

    /**
     * Smooth scroller for week heads. A snap preference of -1 aligns the target's top with the
     * list's top, and the added 36dp offset stops the scroll early so the head ends 36dp below
     * that edge.
     */
    private class WeekScroller extends LinearSmoothScroller {
        WeekScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            return super.calculateDyToMakeVisible(view, snapPreference) + CCWeekEventsActivity.this.getResources().getDimensionPixelSize(R.dimen.d_36dp);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }
    }

    /**
     * One selector page per crop stage: stages fixes the page order, and both maps are keyed by
     * stage. lastSelectedItem is the item the user last tapped, read once by selectWeeks.
     */
    private class WeekSelectionsAdapter extends CCWeekSelectionView.DataAdapter<CCWeekEventsActivity.StageWeekItem> {
        private final Map<CropStage, List<CCWeekEventsActivity.StageWeekItem>> weekItemLists = new HashMap();
        private final Map<CropStage, Spannable> weekHeaders = new HashMap();
        private final List<CropStage> stages = new ArrayList();
        private CCWeekEventsActivity.StageWeekItem lastSelectedItem;

        /**
         * Pages follow the iteration order of weeksMap; for right-to-left layouts the list is
         * reversed so pages read the other way. A stage without an entry in weekHeaders gets an
         * empty header.
         */
        WeekSelectionsAdapter(CropStageWeeksData data) {
            Iterator entryIterator = data.weeksMap.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<CropStage, SortedSet<CropCycleTimeLine.Week>> weekListEntry = (Map.Entry)entryIterator.next();
                SortedSet<CropCycleTimeLine.Week> week = (SortedSet)weekListEntry.getValue();
                CropStage cropStage = weekListEntry.getKey();
                this.stages.add(cropStage);
                this.weekItemLists.put(cropStage, this.createWeekItems(week));
                this.weekHeaders.put(cropStage, this.createHeader(data.weekHeaders.get(cropStage)));
            }

            if (CCWeekEventsActivity.this.getResources().getBoolean(R.bool.is_rtl)) {
                Collections.reverse(this.stages);
            }

        }

        /**
         * Marks each item of the stage selected if weeks contains its week. After a tap, only the
         * tapped item is refreshed and scrolled to. Otherwise the whole page is refreshed and
         * scrolled to the item of the last week in weeks: for weeks [w2, w5] it scrolls to w5. A
         * stage without items is ignored.
         */
        void selectWeeks(List<CropCycleTimeLine.Week> weeks, CropStage stage) {
            List<CCWeekEventsActivity.StageWeekItem> items = (List)this.weekItemLists.get(stage);
            if (items != null) {
                CCWeekEventsActivity.StageWeekItem lastSelectedItem = this.lastSelectedItem;
                // Cleared first so a tap affects only the next result.
                this.lastSelectedItem = null;
                CCWeekEventsActivity.StageWeekItem prefixScrollWeek = null;
                CropCycleTimeLine.Week prefScrollWeek = weeks.isEmpty() ? null : weeks.get(weeks.size() - 1);
                int stageIndex = this.stages.indexOf(stage);
                Iterator itemIterator = items.iterator();

                while(itemIterator.hasNext()) {
                    CCWeekEventsActivity.StageWeekItem item = (CCWeekEventsActivity.StageWeekItem)itemIterator.next();
                    item.setSelected(weeks.contains(item.week));
                    if (lastSelectedItem == null && prefixScrollWeek == null && item.week.equals(prefScrollWeek)) {
                        prefixScrollWeek = item;
                    }
                }

                if (lastSelectedItem != null) {
                    this.refreshWeekItem(stageIndex, items.indexOf(lastSelectedItem));
                } else {
                    this.refreshWeeks(stageIndex);
                    lastSelectedItem = prefixScrollWeek;
                }

                if (lastSelectedItem != null) {
                    this.scrollToItemInList(stageIndex, items.indexOf(lastSelectedItem));
                }

            }
        }

        @Override
        protected void onItemClick(int listPosition, CCWeekEventsActivity.StageWeekItem item) {
            UnifiedAnalytics.onGuideFilterByWeek("item");
            // Selection is toggled locally right away; the view model then adds or removes the
            // range, and the resulting selectWeeks call sets the flag again from its data.
            item.setSelected(!item.isSelected());
            this.lastSelectedItem = item;
            CCWeekEventsActivity.this.onSelectWeek(item.week, item.isSelected());
        }

        @Override
        protected void onChangeVisibleList(int position, ScrollAction type) {
            switch(type) {
                case LEFT:
                    UnifiedAnalytics.onGuideFilterByWeek("left");
                    break;
                case RIGHT:
                    UnifiedAnalytics.onGuideFilterByWeek("right");
                    break;
                case DRAGGED:
                    UnifiedAnalytics.onGuideFilterByWeek("scroll");
            }

            CCWeekEventsActivity.this.onSelectCropStage(this.stages.get(position));
        }

        @Override
        protected CharSequence getHeadFor(int position) {
            return (CharSequence)this.weekHeaders.get(this.stages.get(position));
        }

        @Override
        protected List<CCWeekEventsActivity.StageWeekItem> getItemsFor(int position) {
            return (List)this.weekItemLists.get(this.stages.get(position));
        }

        /**
         * Equals stages.size(), since both are filled from the same map keys.
         */
        @Override
        protected int getCount() {
            return this.weekItemLists.size();
        }

        /**
         * Items keep the ascending order of the sorted set.
         */
        private List<CCWeekEventsActivity.StageWeekItem> createWeekItems(SortedSet<CropCycleTimeLine.Week> weeks) {
            List<CCWeekEventsActivity.StageWeekItem> items = new ArrayList();
            Iterator weekIterator = weeks.iterator();

            while(weekIterator.hasNext()) {
                CropCycleTimeLine.Week week = (CropCycleTimeLine.Week)weekIterator.next();
                items.add(CCWeekEventsActivity.this.new StageWeekItem(week));
            }

            return items;
        }

        /**
         * The ongoing stage is drawn dark black, others rock grey. The span covers the whole text;
         * flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
         */
        private Spannable createHeader(StageHead headItem) {
            if (headItem == null) {
                return new SpannableString("");
            } else {
                TenseState tenseState = headItem.tenseState;
                String headStr = CCWeekEventsActivity.this.getString(tenseState.name);
                Spannable headSpan = new SpannableString(headStr);
                int color = ContextCompat.getColor(CCWeekEventsActivity.this, tenseState == TenseState.ONGOING ? R.color.dark_black : R.color.rock_grey);
                headSpan.setSpan(new ForegroundColorSpan(color), 0, headStr.length(), 33);
                return headSpan;
            }
        }
    }

    /**
     * Selector item for one week: the week is fixed, the selected flag is changed by the adapter.
     * Both texts insert the week number into string resources, and the unselected text is
     * upper-cased in the default locale.
     */
    private class StageWeekItem implements CCWeekSelectionView.Item {
        private final CropCycleTimeLine.Week week;
        private boolean isSelected;

        private StageWeekItem(CropCycleTimeLine.Week week) {
            this.week = week;
        }

        @Override
        public CharSequence getUnselectedText() {
            return CCWeekEventsActivity.this.getString(R.string.cc_week_selection_item_text, new Object[]{String.valueOf(this.week.weekNumber)}).toUpperCase(Locale.getDefault());
        }

        @Override
        public CharSequence getSelectedText() {
            return CCWeekEventsActivity.this.getString(R.string.cc_stage_list_week, new Object[]{String.valueOf(this.week.weekNumber)});
        }

        @Override
        public boolean isSelected() {
            return this.isSelected;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }
}
