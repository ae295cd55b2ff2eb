/*
 * Shows a crop-calendar event as a read-only teaser, with a bottom overlay whose button opens the
 * calendar setup for the same crop. onCreate reads the event id and crop from the launching intent
 * and hands them to the view model. Once the event arrives, the activity builds the content list,
 * shows the overlay once, and may load a matching pathogen. Each later load replaces a placeholder
 * item, and a match in turn starts the load of similar pathogens from the remaining ids.
 * IntentBuilder writes the extras that its nested Resolver reads back, so both must use the same
 * keys.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsSimilarPathogensModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventNutshellModel;
import com.lanrotro.plantix.crop_calendar.fragments.CCAvailableFragment;
import com.lanrotro.plantix.crop_calendar.fragments.CropCalendarFragment;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CCTeaserEventDetailsActivity extends CCEventBaseActivity {

    private String eventIdentifier;
    private Hosts crop;
    private CCTeaserEventDetailsViewModel eventViewModel;
    private LiveData<Pathogen> suitablePathogenLiveData;
    private LiveData<List<Pathogen>> similarPathogensLiveData;
    private boolean isTeaserOverlayShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spinner stays visible until the first non-null event has been rendered in
        // onLoadedEvent.
        progress.setVisibility(View.VISIBLE);
        eventDayRange.setVisibility(View.INVISIBLE);

        IntentBuilder.Resolver intentResolver = new IntentBuilder.Resolver(getIntent());

        crop = intentResolver.getCrop();

        // The button closes this screen and opens main-stack screen 2, passing the crop as the
        // start crop. The analytics event sends an empty identifier if the button is tapped before
        // any event has loaded.
        createBtn.setOnClickListener(v -> {
            finish();
            Bundle argumentBundle = new Bundle();
            argumentBundle.putSerializable(CCAvailableFragment.ARGUMENT_START_CROP, crop);
            Bundle tabBundle = CropCalendarFragment.createTabBundle(0, argumentBundle);
            MainActivityStack.Builder.newInstance()
                    .setScreen(2)
                    .setArgumentBundle(tabBundle)
                    .start();
            UnifiedAnalytics.onHomeTeaserOpenAdvisory(eventIdentifier == null ? "" : eventIdentifier, crop.key);
        });

        eventViewModel = ViewModelProviders.of(this).get(CCTeaserEventDetailsViewModel.class);

        suitablePathogenLiveData = eventViewModel.findSuitablePathogen();
        similarPathogensLiveData = eventViewModel.getSimilarPathogens();

        // The observer is registered before the id is set, so the event loaded for that id reaches
        // onLoadedEvent.
        eventViewModel.getEvent().observe(this, this::onLoadedEvent);
        eventViewModel.setEventIdAndCrop(intentResolver.getEventId(), crop);
    }

    /**
     * A null event, meaning nothing has loaded yet, is ignored, so the spinner keeps showing.
     */
    private void onLoadedEvent(CropCycleEventTeaser event) {
        if (event == null) {
            return;
        }
        eventIdentifier = event.getIdentifier();
        updateContentData(event);
        loadSuitablePathogen(event);

        progress.setVisibility(View.GONE);
    }

    /**
     * A pathogen is looked up only for preventive-measure events that list at least one pathogen
     * id. The list is copied so that removing the matched id does not change the event's own list.
     */
    private void loadSuitablePathogen(CropCycleEventTeaser event) {
        List<Integer> pathogenIds = new ArrayList<>(event.getPreventPathogens());
        // The hasObservers check stops a second emission of the event from registering another
        // observer or adding another placeholder.
        if (!suitablePathogenLiveData.hasObservers() && EventCategory.PreventiveMeasures.key
                .equals(event.getEventCategory()) && !pathogenIds.isEmpty()) {
            // A placeholder with a null id goes in first, and the observer swaps in the real model
            // once a pathogen arrives.
            replaceOrAddToContent(new CCEventDetailsPathogenModel(null));
            suitablePathogenLiveData.observe(this, (pathogen) -> {
                if (pathogen != null) {
                    replaceOrAddToContent(new CCEventDetailsPathogenModel(pathogen.getId()));
                    // The cast removes by value rather than by index. For example, ids [4, 7, 9]
                    // with match 7 leave [4, 9] as similar-pathogen candidates.
                    pathogenIds.remove((Integer) pathogen.getId());
                    loadSimilarPathogens(pathogenIds);
                }
            });
        }
    }

    /**
     * Does nothing when no other ids remain, or when similar pathogens are already observed. The
     * ids are pushed to the view model before observing, so its switchMap has input. A placeholder
     * is shown until the list arrives.
     */
    private void loadSimilarPathogens(List<Integer> pathogenIds) {
        if (!pathogenIds.isEmpty() && !similarPathogensLiveData.hasObservers()) {
            eventViewModel.setSimilarPathogenIds(pathogenIds);
            replaceOrAddToContent(new CCEventDetailsSimilarPathogensModel(null, crop));
            similarPathogensLiveData.observe(this, pathogens -> {
                if (pathogens != null) {
                    replaceOrAddToContent(new CCEventDetailsSimilarPathogensModel(pathogens, crop));
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateContentData(CropCycleEventTeaser event) {
        // Rebuilds the whole content list from the event, which showContent then displays.
        EventType eventType = EventType.byKey(event.getEventType());
        EventCategory eventCategory = EventCategory.byKey(event.getEventCategory());
        List<CropCycleEventImage> eventImages = event.getEventImages();

        eventCategoryTv.setText(eventCategory.title);
        eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, eventCategory
                .backgroundColor));
        eventCategoryTv.setTextColor(ColorHelper.getColor(this, eventCategory.color));
        eventTitle.setText(event.getTitle());

        List<CCEventDetailsItem> contentList = new ArrayList<>();
        contentList.add(new CCEventNutshellModel(event.getNutshell()));
        CharSequence formattedDescription = StringUtils.formatBulletPoints(event.getDescription());
        // The description item is added only when the bullet-formatted text is non-empty.
        if (formattedDescription.length() > 0) {
            contentList.add(new CCEventDescriptionModel(formattedDescription, eventCategory));
        }

        // Non-procedure events get a single image item, using the first image or null when there
        // is none. Procedure events get a step count, then one step per image numbered from 1 by
        // its index, so 3 images give steps 1, 2 and 3.
        if (eventType != EventType.Procedure) {
            if (eventImages.isEmpty()) {
                contentList.add(new CCEventDetailsImageItem(null, event.getId(), eventCategory));
            } else {
                contentList.add(new CCEventDetailsImageItem(eventImages.get(0), event.getId(), eventCategory));
            }
        } else {
            contentList.add(new CCEventDetailsStepsCountItem(eventImages.size()));
            for (CropCycleEventImage eventImage : eventImages) {
                contentList.add(new CCEventDetailsStepItem(eventImages.indexOf(eventImage) + 1, event.getId(),
                        eventImage.getCaption(), eventImage.getImageName()));
            }
        }
        setToolbarTitle(event.getTitle());
        showContent(contentList);
        showCreateOverlay();
    }

    /**
     * The flag makes the overlay animation run only once per activity instance, even though every
     * event update calls this method.
     */
    private void showCreateOverlay() {
        if (!isTeaserOverlayShown) {
            isTeaserOverlayShown = true;
            teaserLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            final ViewTreeObserver viewTreeObserver = teaserLayout.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                // The listener removes itself so the slide-in runs after the first
                                // layout only.
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                            // The overlay is pushed down by its own measured height and then
                            // animated back to 0 after a 1000 ms delay. The list gets bottom
                            // padding equal to that height plus the d_16dp dimension, so its last
                            // items can scroll clear of the overlay.
                            int height = teaserLayout.getMeasuredHeight();
                            teaserLayout.setTranslationY(height);
                            teaserLayout.setVisibility(View.VISIBLE);
                            ViewCompat.animate(teaserLayout).translationY(0)
                                    .setStartDelay(1000)
                                    .start();
                            recyclerView.setPadding(0, 0, 0, height + getResources()
                                    .getDimensionPixelSize(R.dimen.d_16dp));
                        }
                    }
            );
            // INVISIBLE rather than GONE keeps the overlay in layout, so it has a measured height
            // when the listener fires.
            teaserLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the backward slide animations.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Builds the intent that starts this activity. The keys below are shared with Resolver.
     */
    public static final class IntentBuilder {
        private static final String EXTRA_EVENT_ID = CCTeaserEventDetailsActivity.class
                .getName() + ".EXTRA_EVENT_ID";
        private static final String EXTRA_CROP = CCEventDetailsActivity.class.getName() + ".EXTRA_CROP";

        private final Intent intent;

        private IntentBuilder(Context context, int eventId, Hosts crop) {
            intent = new Intent(context, CCTeaserEventDetailsActivity.class);
            intent.putExtra(EXTRA_EVENT_ID, eventId);
            intent.putExtra(EXTRA_CROP, crop);
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
            // is not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public static IntentBuilder getInstance(Context context, int eventId, Hosts crop) {
            return new IntentBuilder(context, eventId, crop);
        }

        public void start(Context context) {
            context.startActivity(build());
        }

        public Intent build() {
            return intent;
        }

        private static class Resolver {
            private final Intent intent;

            private Resolver(Intent intent) {
                this.intent = intent;
            }

            public Hosts getCrop() {
                return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
            }

            public int getEventId() {
                // Returns -1 when the intent carries no event id.
                return intent.getIntExtra(EXTRA_EVENT_ID, -1);
            }
        }
    }
}
