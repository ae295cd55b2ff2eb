/*
 * Runs the location step of boarding. The allow button, the permission dialog result and returns
 * from the settings screen and the service dialog all lead into startRequestingLocation, and most
 * outcomes end in startCropSelection. Request codes 1, 2 and 3 link each outgoing request
 * (permission dialog, app settings, service resolution dialog) to its branch in
 * onRequestPermissionsResult or onActivityResult. The inner listener gets the result of
 * LocationProvider.requestLocationUpdates and keeps a flag so the service dialog is shown only
 * once per activity instance. onResume relabels the buttons from the current permission state each
 * time the screen becomes visible.
 */
package com.lanrotro.plantix.boarding.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.focus_crops.FocusCropSelectionActivity;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.util.PermissionUtils;

/**
 * Boarding step that asks for the location permission and then the location service. Each grant or
 * refusal moves on to crop selection. A service error that cannot be resolved is reported and boarding continues.
 */
public class BoardingLocationPermissionActivity extends BaseActivity {

    @BindView(R.id.activity_location_permission_allowBtn) public AppCompatButton grandBtn;
    @BindView(R.id.activity_location_permission_skipBtn) public AppCompatButton skipBtn;
    /**
     * Final and shared across retries, so its flag survives a return from the service dialog and a
     * second failure is treated as a refusal.
     */
    public final StartLocationUpdateListener startLocationUpdateListener = new StartLocationUpdateListener();

    /**
     * Created in onCreate and null before it; startRequestingLocation and the listener both use
     * it.
     */
    public LocationProvider locationProvider;
    public CaughtExceptionHandler exceptionHandler;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BoardingLocationPermissionActivity.class));
    }

    /**
     * Creating the handler here means it exists before onCreate, so the listener can always report
     * through it.
     */
    public BoardingLocationPermissionActivity() {
        exceptionHandler = new CaughtExceptionHandlerImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        ButterKnife.bind(this);
        locationProvider = new LocationProvider(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches PermissionUtils.openSettings(this, 2) below; if the user comes back
        // without granting, nothing starts and onResume refreshes the buttons.
        if (requestCode == 2) {
            // App Settings returns.
            if (FcmExecutors.checkPermission()) {
                startRequestingLocation();
            }
        } else if (requestCode == 3) { // Result after asking the user for turning on the Location service.
            // Retries whatever resultCode says; because the listener flag is already set, a second
            // resolvable failure goes to crop selection instead of showing the dialog again.
            startRequestingLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one passed to FcmExecutors.checkPermission(this, true, 1) in
        // startRequestingLocation.
        if (requestCode == 1) {
            if (FcmExecutors.checkPermission()) {
                Firebase.track("boarding_allow_location_permission", null);
                startRequestingLocation();
            } else {
                Firebase.track("boarding_denied_location_permission", null);
                // A refusal still moves boarding forward, only the tracked event differs.
                startCropSelection();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FcmExecutors.checkPermission()) {
            grandBtn.setText(R.string.action_next);
            grandBtn.setEnabled(true);
            skipBtn.setVisibility(View.GONE);
        } else {
            boolean permanentlyDeniedPermission = FcmExecutors.hasUserPermanentlyDeniedPermission(this);
            // With the permission permanently denied, the same button is labelled to open settings
            // instead of asking again.
            grandBtn.setText(permanentlyDeniedPermission ? R.string.action_open_settings : R.string.action_allow);
            // Both branches re-enable the button because onGrandBtnClicked disables it after each
            // tap.
            grandBtn.setEnabled(true);
            skipBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    public final void startCropSelection() {
        startActivity(FocusCropSelectionActivity.getBoardingStartIntent(this));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Picks one of three ways: open app settings (code 2), go to crop selection in airplane mode,
     * or start location updates whose result reaches startLocationUpdateListener.
     */
    public final void startRequestingLocation() {
        if (FcmExecutors.shouldShowOpenSettingsDialog(this)) {
            PermissionUtils.openSettings(this, 2);
        } else {
            // When this returns false nothing else happens here; the answer comes back only
            // through request code 1.
            if (FcmExecutors.checkPermission(this, true, 1)) {
                final ContentResolver contentResolver = getContentResolver();
                // AIRPLANE_MODE_ON defaults to 0 when unset, and any non-zero value counts as on,
                // so location updates are skipped and boarding continues.
                final boolean inFlightMode = Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
                if (inFlightMode) {
                    startCropSelection();
                } else {
                    locationProvider.requestLocationUpdates(this, startLocationUpdateListener);
                }
            }
        }
    }

    @OnClick(R.id.activity_location_permission_allowBtn)
    void onGrandBtnClicked() {
        Firebase.track("boarding_grand_location_permission", null);
        startRequestingLocation();
        // Disabled after the request starts, so further taps cannot start a second one until
        // onResume enables it again.
        grandBtn.setEnabled(false);
    }

    @OnClick(R.id.activity_location_permission_skipBtn)
    void onSkipClicked() {
        Firebase.track("boarding_skip_location_permission", null);
        startCropSelection();
    }

    public class StartLocationUpdateListener implements LocationProvider.OnStartUpdateListener {

        /**
         * Set the first time the service dialog is shown; it decides both whether a later success
         * is tracked as a grant and whether a later failure counts as a refusal.
         */
        public boolean isUserAskedForEnableLocationService = false;

        @Override
        public void onStartLocationUpdateWithAvailableLocationService(Activity activity) {
            // A success without a prior dialog means the service was already on, so no grant event
            // is sent.
            if (isUserAskedForEnableLocationService) {
                Firebase.track("location_grand_location_service", null);
            }
            startCropSelection();
        }

        @Override
        public void onLocationServiceNotAvailable(Activity activity, ApiException exceptionToResolve) {
            // First resolvable failure: show the dialog with code 3, whose result comes back to
            // onActivityResult; a second one after the dialog counts as the user declining.
            if (exceptionToResolve instanceof ResolvableApiException) {
                if (!isUserAskedForEnableLocationService) {
                    isUserAskedForEnableLocationService = true;
                    Firebase.track("location_request_location_service", null);
                    locationProvider.showLocationServicesDialog(activity, (ResolvableApiException) exceptionToResolve, 3);
                } else {
                    Firebase.track("location_denied_location_service", null);
                    startCropSelection();
                }
            } else {
                // Not resolvable through a dialog: the error is reported and boarding continues
                // without location.
                exceptionHandler.report(new IllegalStateException("Can't receive location.", exceptionToResolve));
                startCropSelection();
            }
        }
    }
}
