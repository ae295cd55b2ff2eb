/*
 * Shows one crop-advisory event as a list of detail items, with a toolbar, a category label and,
 * for a random share of unrated events, a thumbs-up/down survey bar. onCreate reads the event id,
 * crop key and flags from the launching intent, gives the id to CCEventDetailsViewModel and
 * observes its combined event-and-timeline result. onLoadedEvent turns each result into an error
 * exit, a retry item or the item list. IntentBuilder assembles the intent that callers start, and
 * its Resolver reads it back here. The list, survey and analytics are set up only on the first
 * successful result.
 */
package com.lanrotro.plantix.crop_calendar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventNutshellModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventSeeAllTasksModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCFertilizerCalculationModel;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity;
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorArguments;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.util.Toaster;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Views and helpers used below but not declared here (toolbar, recyclerView, surveyView, the thumb
 * buttons, showContent, showProgress) are inherited from CCEventBaseActivity.
 */
public class CCEventDetailsActivity extends CCEventBaseActivity {

    /**
     * Recomputed once, when the first successful result arrives; the default true is overwritten
     * there before it is read.
     */
    public boolean showSurvey = true;
    /**
     * Tracks whether the survey bar has been slid into view, so the show step knows which way to
     * animate.
     */
    public boolean surveyVisible = false;
    /**
     * Set by either thumb handler once the user has answered.
     */
    public boolean surveyDone = false;

    /**
     * Bottom padding of the list before the survey's extra 48dp was added; the thumb handlers
     * animate back to this value when the survey is dismissed.
     */
    public int initialRecyclerViewPadding;
    public boolean isFromHome;
    /**
     * Guards the one-time build of the list, survey and analytics, so later emissions of the same
     * data don't rebuild or re-log them.
     */
    public boolean isDataInitialized = false;

    /**
     * -1 when the intent carries no id; kept so onRetryLoading can request the same event again.
     */
    public int eventId;
    public String cropKey;

    @NonNull
    public CCEventDetailsViewModel eventViewModel;
    public IntentBuilder.Resolver intentResolver;
    /**
     * Replaced on every successful result; the survey click handlers read it when tapped, not when
     * registered.
     */
    public CropAdvisoryEvent event;

    /**
     * nextInt(100) + 1 gives 1..100, so the chance of true is percentile/100: with 20, values
     * 1..20 pass, i.e. 20 of 100 outcomes; 0 never passes and 100 always does.
     */
    public boolean isWithinPercentile(int percentile) {
        if (percentile < 0) {
            throw new IllegalArgumentException("Percentage must not be negative!");
        } else if(percentile > 100){
            throw new IllegalArgumentException("Percentage must not be greater than 100!");
        }
        return new Random().nextInt(100) + 1 <= percentile;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing activity uses the backward slide instead of the
        // default transition.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress state stays until a non-loading result arrives.
        showProgress();

        intentResolver = new IntentBuilder.Resolver(getIntent());

        eventViewModel = ViewModelProviders.of(this, new CCEventDetailsViewModel.Factory()).get(CCEventDetailsViewModel.class);
        // Every result of the event-and-timeline chain is delivered to onLoadedEvent while this
        // activity is at least started.
        eventViewModel.getEvent().observe(this, this::onLoadedEvent);

        cropKey = intentResolver.intent.getStringExtra(IntentBuilder.EXTRA_CROP);
        eventId = intentResolver.intent.getIntExtra(IntentBuilder.EXTRA_EVENT_ID, -1);
        isFromHome = intentResolver.intent.getBooleanExtra(IntentBuilder.EXTRA_IS_FROM_HOME, false);
        // Setting the id starts the view model's chain: event from the repository, then the
        // timeline for its crop, then the combined data.
        eventViewModel.setEventId(eventId);
        // Kept hidden until a successful result, where showToolbarContainer reveals it.
        hideToolbarContainer();
    }

    public final void onLoadedEvent(@Nullable NetworkBoundResource<CCEventDetailsViewModel.EventDetailsData> eventResource) {
        // Null and loading results are ignored, leaving the progress state in place.
        if(eventResource != null && !eventResource.isLoading()) {
            // An empty result means there is nothing to show, so the screen closes.
            if (eventResource.isEmpty()) {
                finishByUnexpectedError();
            } else if (eventResource.isFailure()) {
                Throwable throwable = eventResource.getThrowable();
                // Network errors count whether the IOException is the throwable itself or its
                // direct cause; only these get a retry option instead of closing.
                if (throwable instanceof IOException || throwable.getCause() instanceof IOException) {
                    Budgie.e(throwable, "Cause: " + (throwable.getCause()));
                    Toaster.showLongText(R.string.error_generic_network);
                    // The event never loaded, so the title is built from the crop key's host entry
                    // instead of the event title.
                    String cropIntentTitle = getString(Hosts.getByKey(cropKey, Hosts.ADDITIONAL).translatedRes);
                    setToolbarTitle(getString(R.string.home_advisory_title_teaser_wildcard, cropIntentTitle));
                    toolbar.setTitleTextColor(darkGreyColor);
                    // A single retry item replaces the content; onRetryLoading then asks for the
                    // same id again.
                    showSingleContent(new CCEventDetailsItem.CCEventDetailsRetry());
                } else {
                    // Any other failure is reported and the screen closes.
                    CatchedExceptionHandler.printAndReport(throwable);
                    finishByUnexpectedError();
                }
            } else {
                // Runs on every success, before the one-time guard; the visible title comes from
                // the toolbar container instead.
                toolbar.setTitleTextColor(transparentColor);
                showToolbarContainer();

                CCEventDetailsViewModel.EventDetailsData data = eventResource.getData();
                // Stored before the guard so the click handlers always see the latest event.
                this.event = data.event;
                String cropStageName = getString(data.cropStage.nameRes);

                if (!isDataInitialized) {
                    isDataInitialized = true;

                    // Preventive-measures events are not tied to a category colour, so they show
                    // the crop stage name with the label's default styling.
                    boolean belongsToPreventiveMeasures = EventCategory.PreventiveMeasures.key.equals(event.getEventCategory());
                    // Set the event category title to the crop stage or stage independent category
                    if (belongsToPreventiveMeasures) {
                        eventCategoryTv.setText(cropStageName);
                    } else {
                        EventCategory category = EventCategory.byKey(event.getEventCategory());
                        String categoryTitle = getString(category.title);
                        eventCategoryTv.setText(categoryTitle);

                        eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, category.backgroundColor));
                        eventCategoryTv.setTextColor(ColorHelper.getColor(this, category.color));
                    }

                    // Resolved here again, for the preventive case as well, since the description,
                    // image and fertilizer items also need it.
                    EventType type = EventType.byKey(event.getEventType());
                    EventCategory category = EventCategory.byKey(event.getEventCategory());
                    List<CropAdvisoryEventImage> eventImages = event.getEventImages();

                    List<CCEventDetailsItem> itemList = new ArrayList<>();

                    eventTitle.setText(event.getTitle());

                    // Bullet formatting can leave nothing; in that case the description item is
                    // left out entirely.
                    CharSequence parsedDescriptionText = StringUtils.formatBulletPoints(event.getDescription());
                    if (parsedDescriptionText.length() > 0) {
                        CCEventDescriptionModel descriptionModel = new CCEventDescriptionModel(parsedDescriptionText, category);
                        // The view model fills both dates only when the event's week was found and
                        // a sowing date exists; otherwise the item shows the text without week
                        // details.
                        if (null != data.startDate && null != data.endDate) {
                            boolean isPreSeedling = CropStage.PreSeedling.equals(data.cropStage);
                            descriptionModel.isCurrentWeek = data.isCurrentWeek;
                            descriptionModel.startDate = data.startDate;
                            descriptionModel.isPreSeedling = isPreSeedling;
                            descriptionModel.endDate = data.endDate;
                            descriptionModel.weekNumber = data.weekNumber;
                        }
                        itemList.add(descriptionModel);
                    }

                    // Procedure events list a summary, a step count, then one step per image; all
                    // other types show only the first image.
                    if (type == EventType.Procedure) {
                        itemList.add(new CCEventNutshellModel(event.getNutshell()));
                        itemList.add(new CCEventDetailsStepsCountItem(eventImages.size()));
                        // Step numbers come from list position plus one: three images give steps
                        // 1, 2 and 3, matching the count item added above.
                        for (CropAdvisoryEventImage image : eventImages) {
                            itemList.add(new CCEventDetailsStepItem(
                                    eventImages.indexOf(image) + 1,
                                    event.getId(),
                                    image.getCaption(),
                                    image.getImageName()));
                        }
                    } else {
                        // With no images the item still gets added, holding null.
                        CropAdvisoryEventImage cropAdvisoryEventImage = !eventImages.isEmpty() ? eventImages.get(0): null;
                        String pathogenImage = intentResolver.intent.getStringExtra(IntentBuilder.EXTRA_PATHOGEN_IMAGE);
                        // A pathogen image from the intent replaces only the image name; the event
                        // id and caption stay those of the first image, and with no event image
                        // nothing is swapped.
                        if(cropAdvisoryEventImage != null && pathogenImage != null){
                            cropAdvisoryEventImage = new PathogenEventImage(cropAdvisoryEventImage.getEventId(), cropAdvisoryEventImage.getCaption(), pathogenImage);
                        }
                        itemList.add(new CCEventDetailsImageItem(cropAdvisoryEventImage, event.getId(), category));

                        // The pathogen row needs both a preventive-measures event and a pathogen
                        // id extra; -1 is the default for a missing extra.
                        if (belongsToPreventiveMeasures && intentResolver.intent.getIntExtra(IntentBuilder.EXTRA_PATHOGEN_ID, -1) != -1) {
                            itemList.add(new CCEventDetailsPathogenModel(intentResolver.intent.getIntExtra(IntentBuilder.EXTRA_PATHOGEN_ID, -1), pathogenImage, cropKey));
                        }
                    }

                    // Only screens opened from home get a link to the full task list for the crop.
                    if (isFromHome) {
                        itemList.add(new CCEventSeeAllTasksModel(cropKey));
                    }

                    // Only conventional fertilization events offer the calculator item.
                    if (category == EventCategory.FertilizationConventional) {
                        itemList.add(new CCFertilizerCalculationModel());
                    }

                    setToolbarTitle(event.getTitle());
                    showContent(itemList);

                    // The survey is offered for events not missed by more than the threshold, not
                    // yet rated (rating 0), and then only on a 20% random draw.
                    showSurvey = !data.isMissed && data.event.getUserRating() == 0 && isWithinPercentile(20);
                    if (showSurvey) {
                        surveyView.setVisibility(View.VISIBLE);

                        // Thumbs up logs feedback 1, slides the survey down by 56dp, shrinks the
                        // list padding back, stores the rating and confirms with a snackbar.
                        surveyThumbUp.setOnClickListener(v -> {
                            String eventIdentifier = event.getIdentifier();

                            Bundle bundle = new Bundle();
                            bundle.putString("event_id", eventIdentifier);
                            bundle.putInt("feedback", 1);
                            Firebase.firebaseAnalytics.logEvent("guide_event_feedback", bundle);

                            this.surveyDone = true;
                            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(surveyView);
                            viewPropertyAnimatorCompat.setStartDelay(0);
                            viewPropertyAnimatorCompat.translationY(getResources().getDimensionPixelSize(R.dimen.d_56dp));
                            viewPropertyAnimatorCompat.start();

                            // Animates from the current bottom padding, which includes the
                            // survey's extra 48dp, down to the value saved before the survey
                            // appeared.
                            ValueAnimator animator = ValueAnimator.ofInt(recyclerView.getPaddingBottom(), initialRecyclerViewPadding);
                            animator.addUpdateListener(animation -> recyclerView.setPadding(0, 0, 0, (Integer) animation.getAnimatedValue()));
                            animator.start();
                            // If the list leaves the window while the padding animation runs, the
                            // animation is cancelled so it stops setting padding on the detached
                            // list; the listener removes itself.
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
                            // true maps to the thumbs-up rating in the view model.
                            eventViewModel.setEventRating(true);
                            Snackbar.make(v, R.string.cc_user_request_feedback_text, Snackbar.LENGTH_LONG).show();
                        });

                        // Mirrors the thumbs-up handler but logs feedback 0 and stores the
                        // thumbs-down rating.
                        surveyThumbDown.setOnClickListener(v -> {
                            String eventIdentifier = event.getIdentifier();

                            Bundle bundle = new Bundle();
                            bundle.putString("event_id", eventIdentifier);
                            bundle.putInt("feedback", 0);
                            Firebase.firebaseAnalytics.logEvent("guide_event_feedback", bundle);

                            this.surveyDone = true;
                            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(surveyView);
                            viewPropertyAnimatorCompat.setStartDelay(0);
                            viewPropertyAnimatorCompat.translationY(getResources().getDimensionPixelSize(R.dimen.d_56dp));
                            viewPropertyAnimatorCompat.start();

                            ValueAnimator animator = ValueAnimator.ofInt(recyclerView.getPaddingBottom(), initialRecyclerViewPadding);
                            animator.addUpdateListener(animation -> recyclerView.setPadding(0, 0, 0, (Integer) animation.getAnimatedValue()));
                            animator.start();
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
                            eventViewModel.setEventRating(false);
                            Snackbar.make(v, R.string.cc_user_request_feedback_text, Snackbar.LENGTH_LONG).show();
                        });

                        if (!surveyDone && showSurvey) {
                            // Saved before the 48dp is added, so dismissal can restore the padding
                            // the list had without the survey.
                            initialRecyclerViewPadding = recyclerView.getPaddingBottom();
                            if (!surveyVisible) {
                                surveyVisible = true;
                                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(surveyView);
                                // The bar slides in 2.5 seconds after the content appears, while
                                // the list padding grows at once so the last item is not hidden
                                // under it.
                                viewPropertyAnimatorCompat.setStartDelay(2500);
                                viewPropertyAnimatorCompat.translationY(0f);
                                viewPropertyAnimatorCompat.start();
                                recyclerView.setPadding(0, 0, 0, recyclerView.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.d_48dp));
                            } else {
                                // Slides the bar out of view by 56dp without a delay.
                                surveyVisible = false;
                                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(surveyView);
                                viewPropertyAnimatorCompat.translationY(getResources().getDimensionPixelSize(R.dimen.d_56dp));
                                viewPropertyAnimatorCompat.start();
                            }
                        }
                    }

                    // Analytics
                    {
                        // Logged once per screen, inside the one-time guard, with the crop key,
                        // category key and event identifier.
                        String cropName = cropKey;
                        String eventCategory = event.getEventCategory();
                        String eventIdentifier = event.getIdentifier();

                        Bundle bundle = new Bundle();
                        bundle.putString("crop_id", cropName);
                        bundle.putString("event_category", eventCategory);
                        bundle.putString("event_identifier", eventIdentifier);
                        Firebase.firebaseAnalytics.logEvent("guide_event_detail_opened", bundle);

                        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.ADVISORY_OPEN_EVENT, Firebase.hashedUserId);
                    }
                }
            }
        }
    }

    @Override
    public void openFertilizerCalculator() {
        // The calculator opens preset to this event's crop when the key names a known crop.
        Crop crop = Crop.contains(cropKey) ? Crop.fromKey(cropKey) : null;
        startActivity(FertilizerCalculatorActivity.Companion.getIntent(this, new FertilizerCalculatorArguments(crop)));
        // Forward slide, the counterpart of the backward slide used on back press.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onRetryLoading() {
        // Setting the same id again makes the id LiveData emit, which runs the view model's chain
        // once more.
        eventViewModel.setEventId(eventId);
    }



    /**
     * Builds the intent that opens this screen; the setters return the builder, so calls can be
     * chained before build or start.
     */
    public static final class IntentBuilder {
        /**
         * Keys are prefixed with this class's full name so they can't clash with other extras in
         * the same intent.
         */
        public static final String EXTRA_EVENT_ID = CCEventDetailsActivity.class.getName() + ".EXTRA_EVENT_ID";
        public static final String EXTRA_CROP = CCEventDetailsActivity.class.getName() + ".EXTRA_CROP";
        public static final String EXTRA_PATHOGEN_ID = CCEventDetailsActivity.class.getName() + ".EXTRA_PATHOGEN_ID";
        public static final String EXTRA_PATHOGEN_IMAGE = CCEventDetailsActivity.class.getName() + ".EXTRA_PATHOGEN_IMAGE";
        public static final String EXTRA_IS_FROM_HOME = CCEventDetailsActivity.class.getName() + ".EXTRA_IS_FROM_HOME";

        public final Intent intent;

        public IntentBuilder(@NonNull Context context, int eventId, @NonNull String cropKey) {
            intent = new Intent(context, CCEventDetailsActivity.class);
            intent.putExtra(EXTRA_EVENT_ID, eventId);
            intent.putExtra(EXTRA_CROP, cropKey);
            // Starting an activity from a non-Activity context such as an application context
            // requires a new task on Android.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public static IntentBuilder getInstance(@NonNull Context context, int eventId, @NonNull String cropKey) {
            return new IntentBuilder(context, eventId, cropKey);
        }

        /**
         * The pathogen the event prevents; with a preventive-measures event it adds the pathogen
         * row.
         */
        public IntentBuilder setPathogenId(int pathogenId) {
            intent.putExtra(EXTRA_PATHOGEN_ID, pathogenId);
            return this;
        }

        /**
         * Shown instead of the event's own first image.
         */
        public IntentBuilder setPathogenImage(@Nullable String pathogenImage) {
            intent.putExtra(EXTRA_PATHOGEN_IMAGE, pathogenImage);
            return this;
        }

        /**
         * Returns the builder's own intent, so setters called afterwards still change it.
         */
        public Intent build() {
            return intent;
        }

        /**
         * Starts with the given context, which may differ from the one used to build the intent
         * and so decide the new-task flag.
         */
        public void start(@NonNull Context context) {
            context.startActivity(intent);
        }

        /**
         * Wraps the incoming intent; the activity reads its extras through the public field.
         */
        public static class Resolver {
            public final Intent intent;

            public Resolver(@NonNull Intent intent) {
                this.intent = intent;
            }

        }
    }


    /**
     * Stands in for an event image when a pathogen image name is passed in the intent, keeping the
     * original event id and caption. As an inner class, each instance keeps a reference to its
     * activity.
     */
    public class PathogenEventImage implements CropAdvisoryEventImage {
        public int eventId;
        public String caption;
        public String imageName;

        public PathogenEventImage(int eventId, @Nullable String caption, @Nullable String imageName) {
            this.eventId = eventId;
            this.caption = caption;
            this.imageName = imageName;
        }

        @Nullable
        @Override
        public String getCaption() {
            return caption;
        }

        @Override
        public int getEventId() {
            return eventId;
        }

        @Nullable
        @Override
        public String getImageName() {
            return imageName;
        }
    }
}
