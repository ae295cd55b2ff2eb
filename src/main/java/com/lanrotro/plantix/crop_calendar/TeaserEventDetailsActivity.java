/*
 * Shows a single teaser crop-advisory event and offers to create a guide from it. onCreate wires
 * the create button and asks TeaserEventDetailsViewModel for the event whose id and crop arrive as
 * IntentBuilder extras. The view model's LiveData then drives onLoadedEvent, which fills the
 * header, builds the detail item list for showContent and slides in the teaser overlay once.
 * Picking a sowing date in the dialog stores it through the view model, opens CropAdvisoryActivity
 * and finishes this screen. Analytics events are logged both when an event is shown and when a
 * guide is created.
 */
package com.lanrotro.plantix.crop_calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.lifecycle.ViewModelProviders;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.dialog.SowingDateDialog;
import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDescriptionModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsPathogenModel;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsStepsCountItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventNutshellModel;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.CropAdvisoryEventImage;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeaserEventDetailsActivity extends CCEventBaseActivity {

    /**
     * Delay, in milliseconds, between the overlay's first layout and the start of its slide-up
     * animation.
     */
    private static final int TEASER_START_DELAY_MS = 1000;
    public String cropKey;
    public TeaserEventDetailsViewModel eventViewModel;
    /**
     * Keeps the overlay setup to one run per activity instance even when the LiveData delivers an
     * event again; as a plain field it starts false again after the activity is recreated.
     */
    public boolean isTeaserOverlayShown = false;
    /**
     * Identifier of the last loaded event; it stays null until onLoadedEvent runs, and the
     * advisory analytics bundle then sends an empty string instead.
     */
    public String eventIdentifier;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Runs after dispatching so the back slide animation replaces the default transition of
        // the finishing activity.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress stays visible and the toolbar hidden until the first non-null event reaches
        // onLoadedEvent.
        showProgress();
        hideToolbarContainer();

        Intent intent = getIntent();
        cropKey = intent.getStringExtra(IntentBuilder.EXTRA_CROP);
        // The dialog callback receives the chosen date; the view model stores it against the crop
        // key it got in setEventIdAndCrop below, which has already run synchronously in onCreate
        // by the time the user can tap.
        createBtn.setOnClickListener(view -> SowingDateDialog.show(view.getContext(), null, sowingDate -> {
            eventViewModel.storeSowingDate(sowingDate);
            Context context = view.getContext();
            context.startActivity(CropAdvisoryActivity.Companion.getStartIntent(context));
            // Finishing right after starting the advisory screen keeps this teaser out of the back
            // stack; the transition override follows finish so it animates that switch.
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            Bundle openAdvisoryBundle = new Bundle();
            openAdvisoryBundle.putString("event_id", eventIdentifier == null ? "" : eventIdentifier);
            openAdvisoryBundle.putString("crop_id", cropKey);
            Firebase.firebaseAnalytics.logEvent("home_teaser_open_advisory", openAdvisoryBundle);

            Bundle createSuccessBundle = new Bundle();
            createSuccessBundle.putString("crop_id", cropKey);
            createSuccessBundle.putLong("sowing_date", sowingDate.getTime());
            Firebase.firebaseAnalytics.logEvent("guide_create_success", createSuccessBundle);
        }));

        // The factory supplies the repositories that the view model's private constructor needs,
        // and ViewModelProviders keeps the same instance across configuration changes.
        eventViewModel = ViewModelProviders
                .of(this, new TeaserEventDetailsViewModel.Factory())
                .get(TeaserEventDetailsViewModel.class);
        // Every value the view model emits, including null, goes to onLoadedEvent while this
        // activity is at least started.
        eventViewModel.getEvent().observe(this, this::onLoadedEvent);
        // A missing event id extra becomes -1, which is passed unchanged to the repository lookup.
        eventViewModel.setEventIdAndCrop(intent.getIntExtra(IntentBuilder.EXTRA_EVENT_ID, -1), cropKey);
    }

    public final void onLoadedEvent(CropAdvisoryEvent event) {
        // Null emissions are ignored, leaving the progress view and the hidden toolbar in place.
        if (event == null) {
            return;
        }
        eventIdentifier = event.getIdentifier();
        showToolbarContainer();

        EventType eventType = EventType.byKey(event.getEventType());
        // byKey throws IllegalArgumentException for a category key not listed in EventCategory, so
        // an unknown category stops here before any view is filled.
        EventCategory eventCategory = EventCategory.byKey(event.getEventCategory());
        List<CropAdvisoryEventImage> images = event.getEventImages();

        eventCategoryTv.setText(eventCategory.title);
        eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, eventCategory.backgroundColor));
        eventCategoryTv.setTextColor(ColorHelper.getColor(this, eventCategory.color));
        eventTitle.setText(event.getTitle());
        List<CCEventDetailsItem> items = new ArrayList<>();
        // The description row is added only when the bullet-formatted text is non-empty.
        CharSequence sequence = StringUtils.formatBulletPoints(event.getDescription());
        if (sequence.length() > 0) {
            items.add(new CCEventDescriptionModel(sequence, eventCategory));
        }
        // Procedure events list a nutshell, a step count and one step per image; every other type
        // gets a single image row instead.
        if (eventType == EventType.Procedure) {
            items.add(new CCEventNutshellModel(event.getNutshell()));
            items.add(new CCEventDetailsStepsCountItem(images.size()));
            for (CropAdvisoryEventImage image : images) {
                // Step numbers are 1-based positions found with indexOf, e.g. the third image in
                // the list becomes step 3.
                items.add(new CCEventDetailsStepItem(images.indexOf(image) + 1,
                        event.getId(), image.getCaption(), image.getImageName()));
            }
        } else {
            // With no images the image row is still added, holding a null image, and the image
            // name is null.
            CropAdvisoryEventImage eventImage = images.isEmpty() ? null : images.get(0);
            String imageName = eventImage == null ? null : eventImage.getImageName();
            items.add(new CCEventDetailsImageItem(eventImage, event.getId(), eventCategory));
            // The pathogen row appears only for preventive-measure events with at least one
            // pathogen, and uses just the first pathogen together with the first image's name.
            if (EventCategory.PreventiveMeasures.key.equals(event.getEventCategory()) && !event.getPreventPathogens().isEmpty()) {
                items.add(new CCEventDetailsPathogenModel(event.getPreventPathogens().get(0), imageName, cropKey));
            }
        }

        setToolbarTitle(event.getTitle());
        showContent(items);
        if (!isTeaserOverlayShown) {
            isTeaserOverlayShown = true;
            // The listener waits for a layout pass, when the overlay's measured height is known.
            teaserLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Remove listener
                    ViewTreeObserver observer = teaserLayout.getViewTreeObserver();
                    if (observer.isAlive()) {
                        // Removing the listener makes the setup run once; later layout passes
                        // would otherwise repeat the slide and the padding.
                        observer.removeOnGlobalLayoutListener(this);
                    }
                    // Show teaser
                    int overlayHeight = teaserLayout.getMeasuredHeight();
                    // Shifting the overlay down by its own height starts it out of place, e.g. a
                    // 200 px overlay starts 200 px lower and animates back to translation 0.
                    teaserLayout.setTranslationY(overlayHeight);
                    teaserLayout.setVisibility(View.VISIBLE);

                    ViewPropertyAnimatorCompat animation = ViewCompat.animate(teaserLayout);
                    animation.translationY(0);
                    animation.setStartDelay(TEASER_START_DELAY_MS);
                    animation.start();
                    // Update padding
                    int paddingBottom = overlayHeight + getResources().getDimensionPixelSize(R.dimen.d_16dp);
                    recyclerView.setPadding(0, 0, 0, paddingBottom);
                }
            });
            // INVISIBLE rather than GONE keeps the overlay in layout, so it is measured with its
            // real height while not yet drawn.
            teaserLayout.setVisibility(View.INVISIBLE);
        }
        // This event is logged on every non-null delivery, not only the first.
        Bundle openTeaserBundle = new Bundle();
        openTeaserBundle.putString("crop_id", cropKey);
        openTeaserBundle.putString("event_category", event.getEventCategory());
        openTeaserBundle.putString("event_identifier", event.getIdentifier());
        Firebase.firebaseAnalytics.logEvent("guide_open_teaser_event", openTeaserBundle);
    }

    @Override
    public void onRetryLoading() {
        // Nothing to retry here.
    }

    @Override
    public void openFertilizerCalculator() {
        //NOP
    }

    public static final class IntentBuilder {

        public static final String EXTRA_EVENT_ID = TeaserEventDetailsActivity.class.getName() + ".EXTRA_EVENT_ID";
        /**
         * Unlike EXTRA_EVENT_ID, this key is a fixed literal rather than derived from this class's
         * name, so both this builder and onCreate must read the constant.
         */
        public static final String EXTRA_CROP = "com.lanrotro.plantix.crop_calendar.CropAdvisoryEventDetailsActivity" + ".EXTRA_CROP";
        public final Intent intent;

        public IntentBuilder(Context context, int eventId, String cropKey) {
            intent = new Intent(context, TeaserEventDetailsActivity.class);
            intent.putExtra(EXTRA_EVENT_ID, eventId);
            intent.putExtra(EXTRA_CROP, cropKey);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

    }
}
