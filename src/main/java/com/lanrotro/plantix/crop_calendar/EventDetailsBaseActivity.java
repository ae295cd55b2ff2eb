/*
 * Base screen that shows one crop advisory event as a list of detail items under a collapsing app
 * bar, with share and got-it buttons. onCreate binds the views with ButterKnife and wires up the
 * adapter. Subclasses supply onShare and drive the screen by calling showProgress, followed by
 * showEventDetails, showNoContent or onError. The share-link callbacks toggle isSharing and the
 * share button, so a second share cannot start while a link is being created. The image helpers
 * open a fullscreen image dialog.
 */
package com.lanrotro.plantix.crop_calendar;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.crop_calendar.adapter.EventDetailsAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.event_details.ActionListener;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsNoContentItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsProgressItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsRetryItem;
import com.lanrotro.plantix.deeplink.ShareLinkStateChangeListener;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.ui.util.ColorHelper;
import com.lanrotro.plantix.image_ui.FullscreenImageFragment;
import com.lanrotro.plantix.ui.StickyBottomBarLayout;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;
import com.lanrotro.plantix.image_ui.FullScreenImage;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder;
import com.lanrotro.plantix.util.Toaster;

import java.util.Collections;
import java.util.List;

public abstract class EventDetailsBaseActivity extends SecondLevelActivity implements ActionListener, ShareLinkStateChangeListener {
    @BindView(R.id.activity_event_details_app_bar_layout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.activity_event_details_appbar_text_tv)
    public TextView eventTitle;
    @BindView(R.id.activity_event_details_event_category_tv)
    public TextView eventCategoryTv;
    @BindView(R.id.activity_event_details_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_event_details_share_mb)
    public MaterialButton shareButton;
    @BindView(R.id.activity_event_details_button_container)
    public View buttonContent;

    @BindView(R.id.activity_event_details_survey_stub)
    public ViewStub surveyBottomBarStub;
    @BindView(R.id.activity_event_details_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.activity_event_details_got_it_mb)
    public MaterialButton gotItButton;

    public final AppbarListener appbarListener = new AppbarListener();
    /**
     * Passes this activity as the adapter's ActionListener, so item actions come back to this
     * class and its subclasses.
     */
    public final EventDetailsAdapter adapter = new EventDetailsAdapter(this);
    @Nullable
    public AdaptiveUrl currentPreventivePathogenImageName;
    @Nullable
    public StickyBottomBarLayout surveyBottomBar;
    /**
     * True while a share link is being created; the share click handler ignores taps during that
     * time.
     */
    public boolean isSharing;

    public abstract void onShare();

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_event_details_toolbar;
    }

    /**
     * Reads the button container's measured height, so it only has an effect once that view has
     * been measured; before that, the padding is 0.
     */
    final void setRecyclerPaddingForButtons() {
        recyclerView.setPadding(0, 0, 0, buttonContent.getMeasuredHeight());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        // Must run after setContentView so that the @BindView fields are filled before the
        // listener and adapter code below uses them.
        ButterKnife.bind(this);
        shareButton.setOnClickListener(v -> {
            if (!isSharing) {
                onShare();
            }
        });

        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The category label stays hidden until event details arrive.
        eventCategoryTv.setVisibility(View.GONE);
    }

    public void showEventDetails(@NonNull CropAdvisoryEvent event, @Nullable EventDateHolder dateHolder, @NonNull List<EventDetailsItem> eventDetails) {
        adapter.updateItems(eventDetails);
        CropAdvisoryEventCategory eventCategory = CropAdvisoryEventCategory.fromKey(event.getEventCategory());
        eventTitle.setText(event.getTitle());
        eventCategoryTv.setVisibility(View.VISIBLE);
        // Preventive-measure events with a date holder show the crop stage name and keep the
        // label's current colours. All other cases take the title, background tint and text colour
        // from the category presentation.
        if (dateHolder != null && CropAdvisoryEventCategory.PreventiveMeasures == eventCategory) {
            eventCategoryTv.setText(dateHolder.cropStage.getNameRes());
        } else {
            EventCategoryPresenter eventCategoryPresenter = EventCategoryPresentation.get(eventCategory);
            eventCategoryTv.setText(eventCategoryPresenter.title);
            eventCategoryTv.setBackgroundTintList(ColorHelper.getColor(this, eventCategoryPresenter.backgroundColor));
            eventCategoryTv.setTextColor(ColorHelper.getColor(this, eventCategoryPresenter.color));
        }
        showAppbar();
    }

    public void showNoContent() {
        eventCategoryTv.setVisibility(View.GONE);
        showAppbar();
        // With no content, the title falls back to a generic string and the list holds only the
        // no-content item.
        eventTitle.setText(getString(R.string.notify_channel_group_name_crop_guide));
        adapter.updateItems(Collections.singletonList(new EventDetailsNoContentItem()));
    }

    public void showProgress() {
        adapter.updateItems(Collections.singletonList(new EventDetailsProgressItem()));
    }

    public void onError() {
        eventCategoryTv.setVisibility(View.GONE);
        showAppbar();
        eventTitle.setText(getString(R.string.notify_channel_group_name_crop_guide));
        // Replaces the list with a single retry item and also shows a network error toast.
        adapter.updateItems(Collections.singletonList(new EventDetailsRetryItem()));
        Toaster.showLongText(R.string.error_generic_network);
    }

    public final void showAppbar() {
        appBarLayout.setVisibility(View.VISIBLE);
        // Starts the category-label fade driven by AppbarListener.
        appBarLayout.addOnOffsetChangedListener(appbarListener);
    }

    public void onNoContentButtonClicked() {
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    /**
     * Logs guide_open_event to Firebase with the four parameters, plus an Adjust event tagged with
     * the hashed user id.
     */
    public void trackOpenEvent(@NonNull String source, @NonNull String cropId, @NonNull String categoryKey, @NonNull String identifier) {
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putString("crop_id", cropId);
        params.putString("event_category", categoryKey);
        params.putString("event_identifier", identifier);
        Firebase.track("guide_open_event", params);
        AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.ADVISORY_OPEN_EVENT, Firebase.getHashedUserId());
    }

    public void openEventImage(@NonNull final AdaptiveUrl imageUrl, @NonNull String description) {

        // Nothing opens when the 1000×1000 URI is null; otherwise the dialog gets that URI, a
        // 600×600 URI and the given description.
        Uri bigUrl = imageUrl.getUri(1000, 1000);
        if (bigUrl != null) {

            FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();
            FullScreenImage image = new FullScreenImage(
                    bigUrl,
                    imageUrl.getUri(600, 600),
                    "",
                    description
            );
            builder.fullScreenImages.add(image);

            builder.build().show(getSupportFragmentManager());
        }
    }

    public void openEventImages(@NonNull List<PathogenImageHolder> images, int preSelect) {
        FullscreenImageFragment.Builder builder = new FullscreenImageFragment.Builder();

        // Example: with preSelect 3 and no large URI at position 1, the chosen image ends up at
        // index 2 of the dialog's list, so selected becomes 2. If every image is skipped, the
        // dialog still opens with an empty list.
        int selected = preSelect;
        int position = 0;
        for (PathogenImageHolder holder : images) {
            AdaptiveUrl imageUrl  = holder.getImageUrl();
            Uri bigUri = imageUrl.getUri(1000, 1000);
            if (bigUri != null) {
                FullScreenImage image = new FullScreenImage(
                        bigUri,
                        imageUrl.getUri(600, 600),
                        ""
                );
                builder.fullScreenImages.add(image);
            } else if (position < preSelect) {
                selected--;
            }
            position++;
        }
        // Images without a large URI are skipped above, so preSelect is shifted back by the
        // number of skipped images before it.
        builder.arguments.putInt(FullscreenImageFragment.Builder.EXTRA_PRE_SELECT, selected);
        builder.build().show(getSupportFragmentManager());
    }

    @Override
    public void onShareLinkCreationStart() {
        // Disables the share button while the link is being created; both the error and the
        // finished callbacks enable it again.
        isSharing = true;
        shareButton.setEnabled(false);
    }

    @Override
    public void onShareLinkCreationError() {
        Toaster.showLongText(R.string.error_generic_network);
        isSharing = false;
        shareButton.setEnabled(true);
    }

    @Override
    public void onShareLinkCreationFinished() {
        isSharing = false;
        shareButton.setEnabled(true);
    }

    public class AppbarListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Alpha falls linearly from 1 when the bar is expanded to 0 when it is fully
            // collapsed; with a scroll range of 200 and an offset of -50, the label is drawn at
            // 0.75.
            float offset = Math.abs(verticalOffset) / (float) totalScrollRange;
            eventCategoryTv.setAlpha(1 - offset);
        }
    }
}
