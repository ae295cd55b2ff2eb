/*
 * Reads the order details from the launching intent, makes sure the app can read contacts, then
 * asks the repository to match a retailer from the phone's contacts. onCreate has three outcomes:
 * it shows the settings dialog, starts matching at once, or shows the permission screen.
 * Permission answers come back through onRequestPermissionsResult (code 1) and through
 * onActivityResult after the settings screen (code 2). Both lead into matchPhoneContacts or
 * openRetailerNumberInput. The shared sadeOrderDetails object gets its retailer fields filled or
 * blanked before it goes to ConfirmMatchActivity or RetailerNumberInputActivity, and both forward
 * routes finish this activity.
 */
package com.lanrotro.plantix.sade;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.domain.Retailer;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.sade.SadeRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.PermissionUtils;

public class AutoMatchActivity extends BaseActivity {

    /**
     * The key is built from the class name so it cannot clash with other activities' extras; start
     * writes it and onCreate reads it.
     */
    public static final String EXTRA_ORDER_DETAILS = AutoMatchActivity.class.getName() + ".EXTRA_ORDER_DETAILS";
    /**
     * The two request codes tell a runtime permission prompt apart from a return from the system
     * settings screen.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static final int REQUEST_CODE_OPEN_SETTINGS = 2;

    /**
     * Both stubs are null until ButterKnife.bind runs AutoMatchActivity_ViewBinding, so they must
     * not be touched before setContentView and bind.
     */
    @BindView(R.id.activity_auto_match_permissionScreen)
    public ViewStub permissionScreen;
    @BindView(R.id.activity_auto_match_loadingScreen)
    public ViewStub loadingScreen;

    public SadeOrderDetails sadeOrderDetails;
    public AutoMatchViewModel viewModel;
    /**
     * Several entry points can call matchPhoneContacts: onCreate, the permission result and the
     * return from settings. This flag makes sure only one repository request is observed per
     * activity instance.
     */
    public boolean isMatchExecuted = false;

    /**
     * The details must not be null, because onCreate throws when the extra is missing.
     */
    public static void start(Activity activity, SadeOrderDetails sadeOrderDetails) {
        Intent intent = new Intent(activity, AutoMatchActivity.class);
        intent.putExtra(EXTRA_ORDER_DETAILS, sadeOrderDetails);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sadeOrderDetails = getIntent().getParcelableExtra(EXTRA_ORDER_DETAILS);
        // Without order details there is nothing to attach a retailer to, so the activity fails
        // immediately instead of continuing with a null object.
        if (sadeOrderDetails == null) {
            throw new IllegalArgumentException("No order details found in intent.");
        }

        // The custom Factory supplies the repository; ViewModelProvider hands back the same model
        // while this activity's scope lives.
        viewModel = new ViewModelProvider(this, new AutoMatchViewModel.Factory()).get(AutoMatchViewModel.class);

        setContentView(R.layout.activity_auto_match);
        // Binding has to follow setContentView so the stubs can be found in the inflated layout.
        ButterKnife.bind(this);
        // When PermissionUtils says the user has to go to settings, the dialog opens over the
        // permission screen and the loading screen stays hidden.
        if (PermissionUtils.shouldShowOpenSettingsDialog(this,
                new String[]{Manifest.permission.READ_CONTACTS})) {
            showOpenSettingsDialog();
            permissionScreen.setVisibility(View.VISIBLE);
            loadingScreen.setVisibility(View.GONE);
        } else if (PermissionUtils.checkPermission(this, true, REQUEST_CODE_ASK_PERMISSIONS,
                new String[]{Manifest.permission.READ_CONTACTS})) {
            // The permission check passed, so matching starts now; in the else branch the
            // permission screen waits for an answer from onRequestPermissionsResult.
            matchPhoneContacts();
        } else {
            permissionScreen.setVisibility(View.VISIBLE);
            loadingScreen.setVisibility(View.GONE);
        }
    }

    /**
     * The permission is checked again because this method has several callers. Without it the
     * method simply returns. The repository is cast to SadeRepositoryImpl to call matchRetailer
     * with the content resolver. The result is observed with this activity as lifecycle owner, and
     * each update goes to onMatchRetailer.
     */
    public final void matchPhoneContacts() {
        if (!PermissionUtils.checkPermission(this, new String[]{Manifest.permission.READ_CONTACTS})) {
            return;
        }
        // Only allow single match request per activity.
        if (isMatchExecuted) {
            return;
        }
        // The flag is set before the request, so a second call during loading returns early.
        isMatchExecuted = true;
        permissionScreen.setVisibility(View.GONE);
        loadingScreen.setVisibility(View.VISIBLE);
        ((SadeRepositoryImpl) viewModel.sadeRepository).matchRetailer(this.getContentResolver())
                .observe(this, this::onMatchRetailer);
    }

    /**
     * Loading keeps the spinner visible. Failure and empty are checked before success, so getData
     * is only read for a non-empty success, which copies name, phone and shop image into the order
     * details.
     */
    public final void onMatchRetailer(NetworkBoundResource<Retailer> result) {
        if (result.isLoading()) {
            permissionScreen.setVisibility(View.GONE);
            loadingScreen.setVisibility(View.VISIBLE);
        } else if (result.isFailure() || result.isEmpty()) {
            UnifiedAnalytics.onSadeMagicMatchFailure();
            openRetailerNumberInput();
        } else if (result.isSuccess()) {
            UnifiedAnalytics.onSadeMagicMatchSuccess();
            Retailer retailer = result.getData();
            sadeOrderDetails.setRetailerName(retailer.getName());
            sadeOrderDetails.setRetailerPhoneNumber(retailer.getPhoneNumber());
            sadeOrderDetails.setRetailerShopImageUrl(retailer.getShopImageUrl());
            // Finishing before starting the next screen removes this activity from the back stack,
            // so Back on the confirm screen skips it.
            finish();
            // false tells ConfirmMatchActivity that this is a fresh match, not a stored retailer.
            ConfirmMatchActivity.start(this, sadeOrderDetails, false);
            overridePendingTransition(2130772012, 2130772017);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty grantResults array, as when the prompt is cancelled, counts as a denial and
            // goes to manual number input.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UnifiedAnalytics.onSadeAllowContactsPermission();
                matchPhoneContacts();
            } else {
                UnifiedAnalytics.onSadeDenyContactsPermission();
                openRetailerNumberInput();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The resultCode is ignored; the permission state is read again directly. If the dialog
        // condition still holds, the dialog reappears; otherwise the user is treated as having
        // denied.
        if (requestCode == REQUEST_CODE_OPEN_SETTINGS) {
            if (PermissionUtils.checkPermission(this, new String[]{Manifest.permission.READ_CONTACTS})) {
                UnifiedAnalytics.onSadeAllowContactsPermission();
                matchPhoneContacts();
            } else if (PermissionUtils.shouldShowOpenSettingsDialog(this,
                    new String[]{Manifest.permission.READ_CONTACTS})) {
                showOpenSettingsDialog();
            } else {
                UnifiedAnalytics.onSadeDenyContactsPermission();
                openRetailerNumberInput();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The retailer fields are set to empty strings so the manual input screen receives no partly
     * matched retailer. The next screen is started before this one finishes.
     */
    public final void openRetailerNumberInput() {
        sadeOrderDetails.setRetailerPhoneNumber("");
        sadeOrderDetails.setRetailerName("");
        sadeOrderDetails.setRetailerShopImageUrl("");
        RetailerNumberInputActivity.start(this, sadeOrderDetails);
        finish();
        overridePendingTransition(2130772012, 2130772017);
    }

    /**
     * Positive opens settings with REQUEST_CODE_OPEN_SETTINGS, whose return lands in
     * onActivityResult; negative goes straight to manual number input.
     */
    public final void showOpenSettingsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(2131886833);
        builder.setMessage(2131886832);
        builder.setPositiveButton(2131886161, this::onSettingsPositiveClick);
        builder.setNegativeButton(2131886157, this::onSettingsNegativeClick);
        builder.show();
    }

    private void onSettingsPositiveClick(DialogInterface dialog, int which) {
        PermissionUtils.openSettings(this, REQUEST_CODE_OPEN_SETTINGS);
    }

    private void onSettingsNegativeClick(DialogInterface dialog, int which) {
        openRetailerNumberInput();
    }
}
