/*
 * Shows one teaser crop-advisory event and lets the user start the advisory by choosing a sowing
 * date. onCreate reads the crop key and event id from the intent that IntentBuilder fills, then
 * observes the view model's event and hands it the id. Each loaded event goes to onLoadedEvent,
 * which builds the detail item list, shows it, slides the teaser panel up once, and logs an
 * analytics event. The create button's dialog callback stores the chosen date, opens
 * CropAdvisoryActivity, finishes this screen and logs two analytics events. That callback reads
 * eventIdentifier, which only onLoadedEvent sets, so it logs an empty string if no event has
 * loaded yet.
 */
package com.lanrotro.plantix.crop_calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProviders;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import com.lanrotro.plantix.crop_advisory.CropAdvisoryActivity;
import com.lanrotro.plantix.crop_calendar.dialog.SowingDateDialog;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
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

public class CCTeaserEventDetailsActivity extends CCEventBaseActivity {

    public CCTeaserEventDetailsViewModel eventViewModel;

    /**
     * Set on the first loaded event so that later emissions don't set up the teaser animation
     * again.
     */
    public boolean isTeaserOverlayShown = false;
    public String eventIdentifier;
    public String cropKey;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showProgress();
        hideToolbarContainer();
        Intent intent = getIntent();

        cropKey = intent.getStringExtra(IntentBuilder.EXTRA_CROP);
        // The callback uses eventViewModel, which is assigned further down; this works because the
        // callback only runs after a click, when onCreate has finished.
        createBtn.setOnClickListener(v -> SowingDateDialog.show(v.getContext(), null, date -> {
            eventViewModel.storeSowingDate(date);
            v.getContext().startActivity(CropAdvisoryActivity.Companion.getStartIntent(v.getContext()));
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            Bundle openBundle = new Bundle();
            openBundle.putString("event_id", eventIdentifier == null ? "" : eventIdentifier);
            openBundle.putString("crop_id", cropKey);
            Firebase.firebaseAnalytics.logEvent("home_teaser_open_advisory", openBundle);

            Bundle createBundle = new Bundle();
            createBundle.putString("crop_id", cropKey);
            createBundle.putLong("sowing_date", date.getTime());
            Firebase.firebaseAnalytics.logEvent("guide_create_success", createBundle);
        }));

        // ViewModelProviders returns the same view model for this activity across configuration
        // changes, so the loaded event survives a rotation.
        eventViewModel = ViewModelProviders.of(this, new CCTeaserEventDetailsViewModel.Factory()).get(CCTeaserEventDetailsViewModel.class);
        eventViewModel.getEvent().observe(this, this::onLoadedEvent);

        // Falls back to -1 when the extra is missing, and that id is still passed on to the
        // repository.
        int eventId = intent.getIntExtra(IntentBuilder.EXTRA_EVENT_ID, -1);
        eventViewModel.setEventIdAndCrop(eventId, cropKey);
    }

    public final void onLoadedEvent(CropAdvisoryEvent event) {
        // The event LiveData can emit null, and in that case the screen stays as it is.
        if (event == null) {
            return;
        }
        eventIdentifier = event.getIdentifier();
        showToolbarContainer();

        EventType eventType = EventType.byKey(event.getEventType());
        EventCategory eventCategory = EventCategory.byKey(event.getEventCategory());
        List<CropAdvisoryEventImage> eventImages = event.getEventImages();

        eventCategoryTv.setText(eventCategory.title);
        eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, eventCategory.backgroundColor));
        eventCategoryTv.setTextColor(ColorHelper.getColor(this, eventCategory.color));
        eventTitle.setText(event.getTitle());

        List<CCEventDetailsItem> content = new ArrayList<>();
        CharSequence description = StringUtils.formatBulletPoints(event.getDescription());
        // An empty or blank description adds no description item, so the list then starts with the
        // nutshell or the image item.
        if (description.length() > 0) {
            content.add(new CCEventDescriptionModel(description, eventCategory));
        }
        // A Procedure event gets a nutshell item, a step count item and one numbered step item per
        // image, so three images give five items. Any other type gets a single image item and, for
        // preventive measures, a pathogen item.
        if (eventType == EventType.Procedure) {
            content.add(new CCEventNutshellModel(event.getNutshell()));
            content.add(new CCEventDetailsStepsCountItem(eventImages.size()));
            for (CropAdvisoryEventImage image : eventImages) {
                // Step numbers start at 1 and come from the image's position in the list, so the
                // third image becomes step 3.
                content.add(new CCEventDetailsStepItem(eventImages.indexOf(image) + 1, event.getId(), image.getCaption(), image.getImageName()));
            }
        } else {
            // With no images, the image item receives null, and the pathogen item gets a null
            // image name.
            CropAdvisoryEventImage image = eventImages.isEmpty() ? null : eventImages.get(0);

            String imageName = image == null ? null : image.getImageName();
            content.add(new CCEventDetailsImageItem(image, event.getId(), eventCategory));
            // The pathogen item needs at least one prevented pathogen and uses only the first one.
            if (EventCategory.PreventiveMeasures.key.equals(event.getEventCategory()) && !event.getPreventPathogens().isEmpty()) {
                content.add(new CCEventDetailsPathogenModel(event.getPreventPathogens().get(0), imageName, cropKey));
            }
        }

        setToolbarTitle(event.getTitle());
        showContent(content);

        // Hide the teaser text first, then lift it from below.
        if (!isTeaserOverlayShown) {
            isTeaserOverlayShown = true;
            // The panel's height is only known after layout, so the offset is read in a one-shot
            // layout listener.
            teaserLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = teaserLayout.getViewTreeObserver();
                    if (obs.isAlive()) {
                        // Removing the listener keeps later layout passes from pushing the panel
                        // back down and restarting the animation.
                        obs.removeOnGlobalLayoutListener(this);
                    }

                    // For example, a panel measured at 200px starts 200px below its place and
                    // rises to 0 after a one second delay. The list then gets 200px plus d_16dp of
                    // bottom padding, so its last items can scroll clear of the panel.
                    int translateFull = teaserLayout.getMeasuredHeight();
                    teaserLayout.setTranslationY(translateFull);
                    teaserLayout.setVisibility(View.VISIBLE);

                    ViewCompat.animate(teaserLayout).translationY(0).setStartDelay(1000).start();
                    recyclerView.setPadding(0, 0, 0, translateFull + getResources().getDimensionPixelSize(R.dimen.d_16dp));
                }
            });
            // INVISIBLE, unlike GONE, keeps the panel in layout, so it is still measured before
            // the listener reads its height.
            teaserLayout.setVisibility(View.INVISIBLE);
        }

        Bundle bundle = new Bundle();
        bundle.putString("crop_id", cropKey);
        bundle.putString("event_category", event.getEventCategory());
        bundle.putString("event_identifier", event.getIdentifier());
        Firebase.firebaseAnalytics.logEvent("guide_open_teaser_event", bundle);
    }

    @Override
    public void openFertilizerCalculator() {
        // Nothing to do here
    }

    @Override
    public void onRetryLoading() {
        // Nothing to do here
    }

    /**
     * Builds the intent whose extras onCreate reads back using these same keys.
     */
    public static final class IntentBuilder {
        public static final String EXTRA_EVENT_ID = CCTeaserEventDetailsActivity.class.getName() + ".EXTRA_EVENT_ID";
        public static final String EXTRA_CROP = CCEventDetailsActivity.class.getName() + ".EXTRA_CROP";
        public final Intent intent;

        public IntentBuilder(Context context, int eventId, String crop) {
            intent = new Intent(context, CCTeaserEventDetailsActivity.class);
            intent.putExtra(EXTRA_EVENT_ID, eventId);
            intent.putExtra(EXTRA_CROP, crop);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }
}
