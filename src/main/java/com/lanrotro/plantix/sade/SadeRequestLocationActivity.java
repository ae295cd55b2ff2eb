/*
 * Drives a location-request screen that opens the retailer list for one diagnosis, given a
 * pathogen id, image id and crop key read from the launching intent. onCreate checks those extras,
 * binds the views and observes the sade config held by the view model's repository. Each new
 * config value passes through onSadeConfigChanged, which shows one of several states on the same
 * views: a permission prompt, a progress indicator, a network or location error with retry, a
 * not-supported message, or navigation onward. Permission, settings and location-service results
 * all come back into requestLocation, which starts updates through a LocationProvider created on
 * first use and stopped in onStop.
 */
package com.lanrotro.plantix.sade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.SadeConfig;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.navigation.Navigator;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.repositories.sade.SadeRepositoryImpl;

public class SadeRequestLocationActivity extends SecondLevelActivity {

    /**
     * These request codes keep the result paths apart: 1 and 3 are handled in onActivityResult,
     * and 2 in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_OPEN_SETTINGS = 1;
    private static final int REQUEST_CODE_LOCATION_PERMISSION = 2;
    private static final int REQUEST_CODE_LOCATION_SERVICE = 3;

    @BindView(R.id.activity_sade_request_location_button)
    public MaterialButton button;
    @BindView(R.id.activity_sade_request_location_head)
    public TextView headTextView;
    @BindView(R.id.activity_sade_request_location_text)
    public TextView messageTextView;
    @BindView(R.id.activity_sade_request_location_progress)
    public View progress;
    @BindView(R.id.activity_sade_request_location_scrollView)
    public NestedScrollView scrollView;
    public SadeRequestLocationViewModel viewModel;
    public int pathogenId;
    public String imageId;
    public String cropKey;
    public LocationProvider locationProvider;
    /**
     * Stays true until the first onSadeConfigChanged call ends, so a FAILED state in the first
     * emission shows the permission prompt instead of the network error.
     */
    public boolean isInitialLoading = true;
    public final CaughtExceptionHandler exceptionHandler = CaughtExceptionHandlerImpl.newInstance();

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_sade_request_location_toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means the extra is missing; all three extras are required, and throwing here ends
        // creation before any layout is set.
        int pathogenId = getIntent().getIntExtra("Sade.EXTRA_PATHOGEN_ID", -1);
        if (pathogenId == -1) {
            throw new IllegalArgumentException("No pathogen id set in intent.");
        }
        this.pathogenId = pathogenId;

        String imageId = getIntent().getStringExtra("Sade.EXTRA_IMAGE_ID");
        if (imageId == null) {
            throw new IllegalArgumentException("No image id set in intent.");
        }
        this.imageId = imageId;

        String cropKey = getIntent().getStringExtra("Sade.EXTRA_CROP_KEY");
        if (cropKey == null) {
            throw new IllegalArgumentException("No crop key set in intent.");
        }
        this.cropKey = cropKey;

        // Views are bound only after the layout is set, because the binding looks the views up in
        // it.
        setContentView(R.layout.activity_sade_request_location);
        ButterKnife.bind(this);

        viewModel = new ViewModelProvider(this, new SadeRequestLocationViewModel.Factory())
                .get(SadeRequestLocationViewModel.class);
        // The observer follows this activity's lifecycle and runs for every config value delivered
        // to it.
        viewModel.sadeRepository.getSadeConfig().observe(this, this::onSadeConfigChanged);
    }

    /**
     * Order matters: a null config or a false FcmExecutors.checkPermission() shows the prompt
     * before any sync state is read, so a synced, active config still shows the prompt while that
     * check fails.
     */
    void onSadeConfigChanged(@Nullable SadeConfig sadeConfig) {
        if (sadeConfig == null || !FcmExecutors.checkPermission()) {
            showLocationRequestUi();
        } else if (sadeConfig.getSyncState() == SadeRepositoryImpl.SYNC_STATE_SYNCED && sadeConfig.isSadeActive()) {
            // Synced and active: continue to the retailer list
            UnifiedAnalytics.onSadeDiscoverAction("location_screen", "diagnosis", cropKey, pathogenId);
            // Both analytics events are sent before navigating, using the same source labels and
            // intent values.
            UnifiedAnalytics.onSadeOpenAction("location_screen", "diagnosis", cropKey, pathogenId);

            Navigator.Sade.startSadeRetailerListForDiagnosis(this, pathogenId, cropKey, imageId);
            // Finishing removes this screen, so going back from the retailer list skips it.
            finish();
        } else if (sadeConfig.getSyncState() == SadeRepositoryImpl.SYNC_STATE_FAILED) {
            if (isInitialLoading) {
                showLocationRequestUi();
            } else {
                headTextView.setText(R.string.activity_sade_request_location_network_error);
                messageTextView.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                button.setText(R.string.button_retry);
                // Retry calls requestLocation directly and skips the permission and settings
                // dialogs.
                button.setOnClickListener(this::onNetworkErrorRetryClick);
            }

        } else if (sadeConfig.getSyncState() == SadeRepositoryImpl.SYNC_STATE_SYNCING) {
            // While syncing, only the progress view is shown and the content is hidden.
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            // Reached for any other sync state, and also for SYNCED when the config is not active.
            headTextView.setText(R.string.activity_sade_request_location_not_supported);
            messageTextView.setText(R.string.activity_sade_request_location_not_supported_description);
            messageTextView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            button.setText(R.string.button_close);
            button.setOnClickListener(this::onSadeNotSupportedClick);
        }
        // Cleared at the end of every branch, including the one that finishes the activity.
        isInitialLoading = false;
    }

    void onSadeNotSupportedClick(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same check handles both the settings screen and the location-service dialog; code 2
        // is left to onRequestPermissionsResult.
        if (requestCode == REQUEST_CODE_OPEN_SETTINGS || requestCode == REQUEST_CODE_LOCATION_SERVICE) {
            // Open setting or enabling location service
            if (FcmExecutors.checkPermission()) {
                requestLocation();
            } else {
                showLocationRequestUi();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            if (FcmExecutors.checkPermission()) {
                requestLocation();
            } else {
                showLocationRequestUi();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null until requestLocation has run while the permission check passed.
        if (locationProvider != null) {
            locationProvider.stopRequestingLocationUpdates();
        }
    }

    void onLocationRequestClick(View view) {
        requestLocationPermission();
    }

    /**
     * The location error retry goes through the same permission flow as the first request.
     */
    void onLocationErrorRetryClick(View view) {
        requestLocationPermission();
    }

    void onNetworkErrorRetryClick(View view) {
        requestLocation();
    }

    /**
     * The lint warning is suppressed because the request is guarded by the permission check on the
     * next line.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        if (FcmExecutors.checkPermission()) {
            // Created once and reused on later requests, so onStop always stops the same provider.
            if (locationProvider == null) {
                locationProvider = new LocationProvider(this);
            }
            // Progress is shown when updates start; a resolvable error opens the location services
            // dialog, whose result comes back with code 3, and any other error is reported and
            // shows a retry.
            locationProvider.requestLocationUpdates(this, new LocationProvider.OnStartUpdateListener() {
                @Override
                public void onStartLocationUpdateWithAvailableLocationService(@NonNull Activity activity) {
                    scrollView.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLocationServiceNotAvailable(@NonNull Activity activity, ApiException availabilityError) {
                    if (availabilityError instanceof ResolvableApiException) {
                        locationProvider.showLocationServicesDialog(activity, (ResolvableApiException) availabilityError, REQUEST_CODE_LOCATION_SERVICE);
                    } else {
                        exceptionHandler.report(new IllegalStateException("Can't receive location.", availabilityError));
                        headTextView.setText(R.string.activity_sade_request_location_location_service_failed);
                        messageTextView.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        button.setText(R.string.button_retry);
                        // The qualified this is needed inside the anonymous listener to refer to
                        // the activity's method.
                        button.setOnClickListener(SadeRequestLocationActivity.this::onLocationErrorRetryClick);
                    }
                }
            });
        }
    }

    public final void requestLocationPermission() {
        // When the settings dialog is chosen, its result arrives in onActivityResult with code 1.
        if (FcmExecutors.shouldShowOpenSettingsDialog(this)) {
            FcmExecutors.showOpenSettingsDialog(this, REQUEST_CODE_OPEN_SETTINGS);
        } else {
            // On a true result, location is requested at once; otherwise
            // onRequestPermissionsResult handles the same code 2 later.
            if (FcmExecutors.checkPermission(this, true, REQUEST_CODE_LOCATION_PERMISSION)) {
                requestLocation();
            }
        }
    }

    public final void showLocationRequestUi() {
        // The remote value is read each time the prompt is built, so the text shows its current
        // value.
        String supportedStates = viewModel.sadeSupportedStates.value();
        headTextView.setText(R.string.activity_sade_request_location_request_permission);

        messageTextView.setText(R.string.activity_sade_request_location_request_permission_description);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.activity_sade_request_location_request_permission_description));
        builder.append(System.lineSeparator());
        // The supported states go on a new line below the description, in a medium text style.
        builder.append(supportedStates, new TextAppearanceSpan(this, R.style.TextAppearance_Sade_Text_Medium), 0);
        messageTextView.setText(builder);
        messageTextView.setVisibility(View.VISIBLE);

        progress.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        button.setText(R.string.button_enable);
        // Rebinding the click listener replaces any retry or close handler set by an earlier
        // state.
        button.setOnClickListener(this::onLocationRequestClick);
    }

}
