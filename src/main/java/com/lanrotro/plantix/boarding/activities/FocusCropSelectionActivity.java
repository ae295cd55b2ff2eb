/*
 * Hosts the crop-selection fragment in one of two modes, chosen by a boolean intent extra:
 * boarding or settings. The static helpers build the intent with that extra set, and onCreate
 * reads it back to pick the fragment variant. In boarding mode it also marks in-app boarding as
 * seen and hides the app bar. Both fragment callbacks close the screen through onBackPressed,
 * which plays the backward slide animation.
 */
package com.lanrotro.plantix.boarding.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.boarding.fragments.FocusCropSelectionFragment;

public class FocusCropSelectionActivity extends SecondLevelActivity implements FocusCropSelectionFragment.SelectionListener {

    /**
     * The class name is used as a prefix to keep this key distinct from other extras' keys.
     */
    private static final String EXTRA_START_AS_SETTINGS = FocusCropSelectionActivity.class.getName() + ".EXTRA_START_AS_SETTINGS";

    public static void startAsBoarding(Context context) {
        context.startActivity(getBoardingStartIntent(context));
    }

    public static void startAsSettings(Context context) {
        context.startActivity(getSettingsStartIntent(context));
    }

    public static Intent getBoardingStartIntent(Context context) {
        Intent startIntent = getStartIntent(context);
        startIntent.putExtra(EXTRA_START_AS_SETTINGS, false);
        return startIntent;
    }

    public static Intent getSettingsStartIntent(Context context) {
        Intent startIntent = getStartIntent(context);
        startIntent.putExtra(EXTRA_START_AS_SETTINGS, true);
        return startIntent;
    }

    private static Intent getStartIntent(Context context) {
        return new Intent(context, FocusCropSelectionActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_selection);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.action_select_crops);
        final FocusCropSelectionFragment fragment;
        if(isStartedAsSetting(getIntent())) {
            fragment = FocusCropSelectionFragment.newInstanceAsSettings();
        } else {
            // This runs on every boarding-mode creation, including recreation, because it comes
            // before the savedInstanceState check.
            PeatPreferences.IN_APP_BOARDING_SEEN.set(true);
            fragment = FocusCropSelectionFragment.newInstance();
            findViewById(R.id.appBar).setVisibility(View.GONE);
        }
        // On recreation the fragment manager restores the existing fragment, so it is only
        // added on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_crop_selection_fragmentContainer, fragment, FocusCropSelectionFragment.TAG)
                    .commit();
        }
    }

    private boolean isStartedAsSetting(Intent intent) {
        // A null intent, or one without the extra, counts as boarding mode. So an intent from
        // getStartIntent alone behaves like getBoardingStartIntent.
        return intent != null && intent.hasExtra(EXTRA_START_AS_SETTINGS) && intent.getBooleanExtra(EXTRA_START_AS_SETTINGS, false);
    }

    @Override
    public void onCropSelected() {
        onBackPressed();
    }

    @Override
    public void onNoCropClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the default back handling, so the closing screen uses the backward slide
        // instead of the default transition.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }
}
