/*
 * Asks for location permission with an allow button and a cancel button. Tapping allow finishes at
 * once when permission is already held. Otherwise it opens the system settings when
 * LocationPermissions calls for that, or passes request code 1 to
 * LocationPermissions.checkPermission. Results come back through onActivityResult (code 2) and
 * onRequestPermissionsResult (code 1); each finishes on success or refreshes the button label
 * otherwise, then re-enables the allow button.
 */
package com.lanrotro.plantix.crop_calendar.creation.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.location.LocationPermissions;
import com.lanrotro.plantix.util.PermissionUtils;

public class CCLocationPermissionActivity extends BaseActivity {

    @BindView(R.id.fragment_boarding_location_permission_allow)
    MaterialButton grandBtn;
    @BindView(R.id.fragment_boarding_location_permission_skip)
    MaterialButton cancelBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_permission);
        ButterKnife.bind(this);

        cancelBtn.setText(R.string.action_cancel);

        setAllowPermissionsButtonText();
    }

    /**
     * After a permanent denial only the settings screen can grant the permission, so the label
     * switches to "open settings".
     */
    private void setAllowPermissionsButtonText() {
        boolean permanentlyDenied = LocationPermissions.hasUserPermanentlyDeniedPermission(this);
        grandBtn.setText(permanentlyDenied ? R.string.action_open_settings : R.string.action_allow);
    }

    /**
     * Disabled first so repeated taps start no second request; it is re-enabled only in the result
     * callbacks for codes 2 and 1.
     */
    @OnClick(R.id.fragment_boarding_location_permission_allow)
    public void onGrandClicked() {
        grandBtn.setEnabled(false);
        if (LocationPermissions.checkPermission()) {
            continueToCreationActivity();
        } else {
            startRequestingPermission();
        }
    }

    /**
     * Finishing returns to the calling screen with the forward slide animation.
     */
    private void continueToCreationActivity() {
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Codes 2 (settings) and 1 (permission request) must match the values checked in the result
     * callbacks below. If checkPermission with code 1 reports the permission as held, the screen
     * finishes immediately.
     */
    private void startRequestingPermission() {
        if (LocationPermissions.shouldShowOpenSettingsDialog(this)) {
            PermissionUtils.openSettings(this, 2);
        } else if (LocationPermissions.checkPermission(this, true, 1)) {
            continueToCreationActivity();
        }
    }

    /**
     * resultCode and data are ignored; the permission is re-checked directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (LocationPermissions.checkPermission()) {
                continueToCreationActivity();
            } else {
                setAllowPermissionsButtonText();
            }
            grandBtn.setEnabled(true);
        }
    }

    /**
     * grantResults is not read; the grant is re-checked, and on refusal the label is refreshed
     * because the denial may now be permanent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (LocationPermissions.checkPermission()) {
                continueToCreationActivity();
            } else {
                setAllowPermissionsButtonText();
            }
            grandBtn.setEnabled(true);
        }
    }

    /**
     * Serves both as the cancel button's click handler and as the back key, so both close the
     * screen with the backward slide animation.
     */
    @OnClick(R.id.fragment_boarding_location_permission_skip)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }
}
