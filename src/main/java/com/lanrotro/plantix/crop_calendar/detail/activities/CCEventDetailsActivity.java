/*
 * Shows one crop calendar event: onCreate reads the event id and crop from the launching intent,
 * passes them to CCEventDetailsViewModel and observes its results, and onLoadedEvent fills the
 * screen the first time a result arrives. The content list is built from models (nutshell,
 * description, a single image or numbered steps, video link) plus pathogen items that are added as
 * placeholders and replaced when their LiveData delivers. Finishing the event, through the
 * floating button or the in-list steps button, stores it as done in the repository and closes the
 * screen. A feedback survey slides in for a random share of unrated, not-missed events and
 * restores the list padding once answered. IntentBuilder writes the extras that its nested
 * Resolver reads back, so both depend on the same keys.
 */
package com.lanrotro.plantix.crop_calendar.detail.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.detail.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsSimilarPathogensModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepsButtonItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventNutshellModel;
import com.lanrotro.plantix.crop_calendar.detail.model.CCEventVideoLinksModel;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventImage;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CCEventDetailsActivity extends CCEventBaseActivity {

    /**
     * Copied from each result; it decides whether the floating button or the steps button can
     * finish the event, and initMarkAsDone reads it only after onLoadedEvent has set it.
     */
    private boolean canMarkAsDone;
    /**
     * Decided once in onLoadedEvent; initSurvey returns before any animation when it is false.
     */
    private boolean showSurvey = true;
    /**
     * Toggle used by initSurvey: false means the next call slides the survey in, true means it
     * slides it out.
     */
    private boolean surveyVisible = false;
    /**
     * Set by either survey button so a later initSurvey call does not show the survey again.
     */
    private boolean surveyDone = false;
    /**
     * Limits the content list, survey, read flag and analytics in onLoadedEvent to the first
     * non-null result.
     */
    private boolean isDataInitialized = false;
    /**
     * Bottom padding recorded before the survey adds its 48dp; fixRecyclerViewPadding animates
     * back to this value.
     */
    private int initialRecyclerViewPadding;
    private IntentBuilder.Resolver intentResolver;
    private CropCycleEvent event;
    private CCEventDetailsViewModel eventViewModel;
    private Hosts crop;
    /**
     * Kept so loadSimilarPathogens can check hasObservers and attach at most one observer.
     */
    private LiveData<List<Pathogen>> similarPathogensLiveData;
    /**
     * Kept so loadSuitablePathogen can check hasObservers and attach at most one observer.
     */
    private LiveData<Pathogen> suitablePathogenLiveData;
    private final CropCalendarRepository repo = CropCalendarRepository.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress.setVisibility(View.VISIBLE);
        intentResolver = new IntentBuilder.Resolver(getIntent());

        // Observers are attached before setEventIdAndCrop, so the first value pushed through the
        // view model's chain reaches onLoadedEvent.
        eventViewModel = ViewModelProviders.of(this).get(CCEventDetailsViewModel.class);
        eventViewModel.get().observe(this, this::onLoadedEvent);
        eventViewModel.getSimilarPathogens().observe(this, this::onSimilarPathogensLoaded);
        suitablePathogenLiveData = eventViewModel.findSuitablePathogen();
        similarPathogensLiveData = eventViewModel.getSimilarPathogens();
        // Resolver gives -1 when the intent carries no id.
        int eventId = intentResolver.getEventId();
        crop = intentResolver.getCrop();
        eventViewModel.setEventIdAndCrop(eventId, crop);
    }

    /**
     * Null results, sent while the event or its timeline is not available, are ignored, so the
     * progress indicator stays visible until real data arrives.
     */
    private void onLoadedEvent(CCEventDetailsViewModel.EventDetailsResult result) {
        if (result == null) {
            return;
        }
        event = result.cropCycleEvent;
        canMarkAsDone = result.canMarkAsDone;
        EventType eventType = EventType.byKey(event.getEventType());
        final String stageName = getString(result.cropStage.nameRes);

        // The first result builds the screen; later results only reveal the completion badge once
        // the event has become done, and never for Hint events.
        if (!isDataInitialized) {
            isDataInitialized = true;
            if(!event.isRead()){
                // Marks the event read in the repository on first display, and only if it was
                // unread.
                repo.updateIsEventRead(event.getId(), true);
            }
            bindCategoryInfo(stageName);
            loadSuitablePathogen(event);
            initContentData(result);
            // The survey needs a not-missed event with no stored rating (0) and a passing 20%
            // random draw.
            showSurvey = !result.isMissed && result.cropCycleEvent.getUserRating() == 0 && isWithinPercentile(20);
            if (showSurvey) {
                initSurvey();
            }
            UnifiedAnalytics.onGuideOpenEvent(event.getEventCategory(), event.getIdentifier());
        }
        else if(eventType != EventType.Hint && event.isDone() && !eventComplete.isShown()) {
            eventComplete.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * Preventive events show the crop stage name with the label's default colors; every other
     * category shows its own title and tints the label with that category's colors.
     */
    private void bindCategoryInfo(final String stageName) {
        final EventCategory eventCategory = EventCategory.byKey(event.getEventCategory());
        if (EventCategory.PreventiveMeasures.equals(eventCategory)) {
            // if it is a prevention event -> we still display the stage name
            eventCategoryTv.setText(stageName);
        }
        else {
            final String categoryName = getString(eventCategory.title);
            eventCategoryTv.setText(categoryName);
            // set background color
            eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, eventCategory.backgroundColor));
            // set the proper text color
            eventCategoryTv.setTextColor(ColorHelper.getColor(this, eventCategory.color));
        }
    }

    /**
     * Only preventive-measure events that list pathogen ids get pathogen content. A placeholder
     * with a null id is added first and replaced once the view model finds the pathogen matching
     * the crop; that id is removed from the copied list and the rest go on as similar pathogens.
     * Example: ids [4, 7, 9] with match 7 leave [4, 9]. The hasObservers check keeps a repeated
     * call from attaching a second observer.
     */
    private void loadSuitablePathogen(CropCycleEventTeaser event) {
        // A new list, so removing the matched id leaves the event's own list unchanged.
        final List<Integer> possiblePathogenList = new ArrayList<>(event.getPreventPathogens());
        if (!suitablePathogenLiveData.hasObservers() && EventCategory.PreventiveMeasures.key.equals(event.getEventCategory()) && !possiblePathogenList.isEmpty()) {
            replaceOrAddToContent(new CCEventDetailsPathogenModel(null));
            suitablePathogenLiveData.observe(this, suitablePathogen -> {
                if (suitablePathogen != null) {
                    replaceOrAddToContent(new CCEventDetailsPathogenModel(suitablePathogen.getId()));
                    // Integer.valueOf selects remove(Object); remove(int) would treat the id as a
                    // position in the list.
                    possiblePathogenList.remove(Integer.valueOf(suitablePathogen.getId()));
                    loadSimilarPathogens(possiblePathogenList);
                }
            });
        }
    }

    /**
     * An empty list does nothing, so an event whose only pathogen was the match gets no
     * similar-pathogens section. Otherwise the ids drive the view model's query, and a placeholder
     * with null pathogens is added before the observer replaces it with the loaded list.
     */
    private void loadSimilarPathogens(@NonNull final List<Integer> possiblePathogens) {
        if (!possiblePathogens.isEmpty()) {
            eventViewModel.setSimilarPathogenIds(possiblePathogens);
            if (!similarPathogensLiveData.hasObservers()) {
                replaceOrAddToContent(new CCEventDetailsSimilarPathogensModel(null, crop));
                similarPathogensLiveData.observe(this, pathogens -> {
                    if (pathogens != null) {
                        replaceOrAddToContent(new CCEventDetailsSimilarPathogensModel(pathogens, crop));
                    }
                });
            }
        }
    }

    /**
     * nextInt(100) yields 0..99, so the draw is 1..100 with each value equally likely; with 20 the
     * result is true for draws 1 to 20, about one call in five. 0 is never true and 100 is always
     * true.
     */
    public boolean isWithinPercentile(@IntRange(from = 0, to = 100) int percentage) {
        Budgie.t(percentage);
        if (percentage < 0) {
            throw new IllegalArgumentException("Percentage must not be negative!");
        }
        if (percentage > 100) {
            throw new IllegalArgumentException("Percentage must not be greater than 100!");
        }
        return new Random().nextInt(100) + 1 <= percentage;
    }

    @SuppressLint("SetTextI18n")
    private void initContentData(CCEventDetailsViewModel.EventDetailsResult result) {
        final EventType eventType = EventType.byKey(event.getEventType());
        final EventCategory category = EventCategory.byKey(event.getEventCategory());
        final List<CropCycleEventImage> imageList = event.getEventImages();

        // DayRange
         String dayRange;
         // Only the start date is shown, in absolute form; the result's end date is not used on
         // this screen.
         dayRange = DateUtil.getFormattedAbsolute(result.startDate, false);
        eventDayRange.setText(dayRange);

        // Content
        List content = new ArrayList<>();

        // Title
        eventTitle.setText(event.getTitle());

        // Nutshell
         content.add(new CCEventNutshellModel(event.getNutshell()));

        // Description
         final CharSequence description = StringUtils.formatBulletPoints(event.getDescription());
        if (description.length() > 0) {
            content.add(new CCEventDescriptionModel(description, category));
        }

        // Non-procedure events show one image item, using the first image, or null when the event
        // has none.
        if (eventType != EventType.Procedure) {
            final CropCycleEventImage eventImage = !imageList.isEmpty() ? imageList.get(0) : null;
            content.add(new CCEventDetailsImageItem(eventImage, event.getId(), category));
        }

        else {
            // Steps
            content.add(new CCEventDetailsStepsCountItem(imageList.size()));

            // Step numbers are 1-based from the image's position in the list, e.g. the third image
            // becomes step 3.
            for (CropCycleEventImage eventImage : imageList) {
                final CCEventDetailsStepItem stepItem = new CCEventDetailsStepItem(
                        imageList.indexOf(eventImage) + 1,
                        event.getId(),
                        eventImage.getCaption(),
                        eventImage.getImageName()
                );
                content.add(stepItem);
            }

            // add button to finish event
            content.add(new CCEventDetailsStepsButtonItem(canMarkAsDone, findFabTextResId(event), this::onFinishEvent));
        }

        // VideoLink
        if (event.getVideoUrl() != null && !event.getVideoUrl().isEmpty()) {
            content.add(new CCEventVideoLinksModel(event.getIdentifier(), event.getVideoUrl()));
        }

        setToolbarTitle(event.getTitle());
        showContent(content);
        if(eventType != EventType.Hint && event.isDone()) {
            eventComplete.setVisibility(View.VISIBLE);
        }

        // Procedure events finish through the in-list button, so the floating button is set up
        // only for the other types.
        if (eventType != EventType.Procedure) {
            initMarkAsDone();
        }
    }

    /**
     * Observer attached in onCreate; it ignores null or empty lists and needs the crop extra,
     * because the similar-pathogens model is built with it.
     */
    private void onSimilarPathogensLoaded(final List<Pathogen> pathogens) {
        if (pathogens != null && !pathogens.isEmpty()) {
            Hosts crop = intentResolver.getCrop();
            if (crop != null) {
                replaceOrAddToContent(new CCEventDetailsSimilarPathogensModel(pathogens, crop));
            }
        }
    }

    /**
     * The 64dp bottom padding keeps the last list item from sitting under the floating button;
     * since initContentData runs before initSurvey, this padding becomes the survey's baseline
     * when both are shown.
     */
    private void initMarkAsDone() {
        if (canMarkAsDone) {
            recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.d_64dp));
            markAsDoneFab.setText(findFabTextResId(event));
            markAsDoneFab.setOnClickListener(view -> onFinishEvent());
            markAsDoneFab.show();
        }
        else {
            markAsDoneFab.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the floating button and the steps button: logs the finish, stores the event as
     * done, and closes with the same back slide that onBackPressed uses.
     */
    private void onFinishEvent() {
        UnifiedAnalytics.onGuideEventFinished();
        CropCalendarRepository.getInstance().updateIsEventDone(event.getId(), true);
        finishAfterTransition();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Maps the event type to the button label: Procedure gets the step-completed text, Hint gets
     * the got-it text, and Advice and any other type share the done text.
     */
    private int findFabTextResId(CropCycleEvent event) {
        final EventType type = EventType.byKey(event.getEventType());
        @StringRes
        final int resId;
        switch (type) {
            case Procedure:
                resId = R.string.cc_event_details_step_completed;
                break;
            case Advice:
                resId = R.string.cc_event_details_event_done;
                break;
            case Hint:
                resId = R.string.action_got_it;
                break;
            default:
                resId = R.string.cc_event_details_event_done;
        }
        return resId;
    }

    /**
     * Click listeners are set on every call, but the slide animation runs only while the survey is
     * wanted and not yet answered. Each call flips surveyVisible: from hidden the survey slides in
     * after 2500ms and the list gains 48dp of bottom padding; from visible it slides out by 56dp.
     */
    private void initSurvey() {
        surveyView.setVisibility(View.VISIBLE);
        surveyThumbUp.setOnClickListener(v -> {
            UnifiedAnalytics.onGuideEventFeedback(event.getIdentifier(), true);
            surveyDone = true;
            dismissSurvey();

            // The rating is stored through the view model against the current event id.
            eventViewModel.setEventRatingPositive(true);
        });

        surveyThumbDown.setOnClickListener(v -> {
            UnifiedAnalytics.onGuideEventFeedback(event.getIdentifier(), false);
            surveyDone = true;
            dismissSurvey();

            eventViewModel.setEventRatingPositive(false);
        });

        if (surveyDone || !showSurvey) {
            return;
        }

        // store the initial padding of the recycler view
        initialRecyclerViewPadding = recyclerView.getPaddingBottom();

        // The baseline is taken before the 48dp is added: with the 64dp floating-button padding
        // the list goes from 64dp to 112dp while the survey shows, and back to 64dp after an
        // answer.
        if(!surveyVisible) {
            surveyVisible = true;

            ViewCompat.animate(surveyView)
                    // show survey after 2500ms
                    .setStartDelay(2500)
                    .translationY(0)
                    .start();
            // add padding to the recyler view for the activity to not display the last item behind the survey
            recyclerView.setPadding(
                    0,
                    0,
                    0,
                    recyclerView.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.d_48dp)
            );
        }
        else {
            surveyVisible = false;
            // survey is already visible, play the dismiss animation
            ViewCompat.animate(surveyView)
                    .translationY(getResources().getDimensionPixelSize(R.dimen.d_56dp))  // this offset ensures the survey is displayed below the visible screen
                    .start();
        }
    }

    private void dismissSurvey() {
        // ViewCompat.animate reuses the view's animator, so the 2500ms delay from showing would
        // otherwise still apply to this exit.
        ViewCompat.animate(surveyView)
                // remove delay to ensure the survey is proper dismissed
                .setStartDelay(0)
                .translationY(getResources().getDimensionPixelSize(R.dimen.d_56dp))  // this offset ensures the survey is displayed below the visible screen
                .start();
        // remove padding of recycler view after evaluation of user
        fixRecyclerViewPadding();
    }


    /**
     * Animates the bottom padding from its current value back to initialRecyclerViewPadding; left,
     * top and right are set to 0 on every frame.
     */
    private void fixRecyclerViewPadding() {
        final ValueAnimator animator = ValueAnimator.ofInt(recyclerView.getPaddingBottom(), initialRecyclerViewPadding);
        animator.addUpdateListener((ValueAnimator valueAnimator)
                -> recyclerView.setPadding(0, 0, 0, (Integer) valueAnimator.getAnimatedValue()));
        animator.start();

        // If the list leaves the window mid-animation, the running animator is cancelled so it
        // stops setting padding on a detached view, and the listener removes itself so it runs
        // only once.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same back slide as onFinishEvent when leaving with the back button.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Builds the launch intent; extra keys are prefixed with this activity's class name so they do
     * not collide with other extras.
     */
    public static final class IntentBuilder {

        private static final String EXTRA_EVENT_ID = CCEventDetailsActivity.class.getName() + ".EXTRA_EVENT_ID";
        private static final String EXTRA_FROM_NOTIFICATION = CCEventDetailsActivity.class.getName() + ".EXTRA_FROM_NOTIFICATION";
        private static final String EXTRA_CROP = CCEventDetailsActivity.class.getName() + ".EXTRA_CROP";

        private final Intent intent;

        /**
         * Starting an activity from a context that is not an Activity, such as a service or
         * receiver, requires FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
         */
        private IntentBuilder(@NonNull final Context context, final int eventId, final Hosts crop) {
            this.intent = new Intent(context, CCEventDetailsActivity.class);
            this.intent.putExtra(EXTRA_EVENT_ID, eventId);
            this.intent.putExtra(EXTRA_CROP, crop);
            // if we don't have a context of type activity we add the flag to start the activity as a in a new task
            if (!(context instanceof Activity)) {
                this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public static IntentBuilder getInstance(@NonNull final Context context, final int eventId,
                                                final Hosts crop) {
            return new IntentBuilder(context, eventId, crop);
        }

        /**
         * Returns the builder so the call can be chained before start or build.
         */
        public IntentBuilder setIsFromNotification(final boolean isFromNotification) {
            this.intent.putExtra(EXTRA_FROM_NOTIFICATION, isFromNotification);
            return this;
        }

        public void start(@NonNull final Context context) {
            context.startActivity(build());
        }

        /**
         * Returns the same Intent instance each time, so setter calls made afterwards still change
         * it.
         */
        public Intent build() {
            return intent;
        }

        /**
         * Reads back the extras written by IntentBuilder; onCreate uses it to get the event id and
         * crop.
         */
        private static class Resolver {
            private final Intent intent;

            private Resolver(final Intent intent) {
                this.intent = intent;
            }

            public int getEventId() {
                return intent.getIntExtra(EXTRA_EVENT_ID, -1);
            }

            public Hosts getCrop() {
                // Null when the crop extra is absent; the value was stored through the
                // Serializable overload of putExtra.
                return (Hosts) intent.getSerializableExtra(EXTRA_CROP);
            }

        }
    }
}
