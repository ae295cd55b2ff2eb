/*
 * Shows the last boarding screen, where the user picks one of three user types or skips. The types
 * are shuffled with a seed taken from the first install time, so the order stays the same for one
 * install. Both choices go through evaluateAndContinueBoarding, which tracks and stores the type
 * and boarding flags, subscribes to a messaging topic, enables two gallery components and starts
 * the main screen through MainActivityStack.Builder.
 */
package com.lanrotro.plantix.boarding.activities;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.UserInstallInfo;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.boarding.views.UserSegmentationLayout;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.adjust.AdjustTracking;
import com.lanrotro.plantix.tracking.adjust.CustomAdjustEvent;
import com.lanrotro.plantix.user_properties.UserPropertyValues;
import com.lanrotro.plantix.user_segmentation.UserType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class BoardingUserSegmentationActivity extends BaseActivity implements UserSegmentationLayout.OnButtonClickListener {

    @BindView(R.id.user_segmentation_layout) public UserSegmentationLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_segmentation);
        ButterKnife.bind(this);

        // java.util.Random with a fixed seed gives the same sequence, so the same install always
        // sees the same order, while other installs may get another.
        final Random random = new Random(new UserInstallInfo().getFirstInstallTime());
        final ArrayList<UserType> userTypes = new ArrayList<>(3);
        userTypes.add(UserType.POT);
        userTypes.add(UserType.GARDEN);
        userTypes.add(UserType.FIELD);
        // The list is built in the same order every time before shuffling; this is required for
        // the seeded shuffle to repeat.
        Collections.shuffle(userTypes, random);

        layout.bindUserTypes(userTypes);
        layout.setOnButtonClickListener(this);
    }

    @Override
    public void onNextClicked(UserType chosenUserType) {
        FcmExecutors.logEventWithParam("user_type_key", chosenUserType.key, "boarding_continue_user_segmentation");
        // Keys are compared, so only the field type sends the farmer event to Adjust.
        if(UserType.FIELD.key.equals(chosenUserType.key)) {
            AdjustTracking.getInstance().trackEvent(CustomAdjustEvent.USER_SEGMENTATION_FARMER, Firebase.hashedUserId);
        }
        evaluateAndContinueBoarding(chosenUserType);
    }

    @Override
    public void onSkipClicked() {
        Firebase.track("boarding_skip_user_segmentation", null);
        // Skipping stores UserType.SKIPPED as the type, so the stored key is set on both paths.
        evaluateAndContinueBoarding(UserType.SKIPPED);
    }

    public final void evaluateAndContinueBoarding(UserType chosenUserType) {
        Firebase.track("boarding_finished", null);
        PeatPreferences.USER_TYPE_KEY.set(chosenUserType.key);
        UserPropertyValues.USER_TYPE.push(this);
        // Stored together with the finish timestamp, so the same moment is recorded whichever
        // choice the user made.
        PeatPreferences.FIRST_BOARDING_DONE.set(true);

        final long timestamp = System.currentTimeMillis();
        PeatPreferences.BOARDING_DONE_TIMESTAMP.set(timestamp);

        FirebaseMessaging.getInstance().subscribeToTopic("boarding_ping");

        // Enable the gallery shortcut actions.
        final String packageName = getPackageName();
        final PackageManager packageManager = getPackageManager();
        // Each component is named by this package plus a fixed class name, and both are enabled
        // only once boarding is done.
        final ComponentName diagnosePhoto = new ComponentName(packageName, "com.lanrotro.plantix.diagnoseImageFromGallery");
        final ComponentName createPost = new ComponentName(packageName, "com.lanrotro.plantix.createPostFromGallery");
        // DONT_KILL_APP keeps the process running while the component state changes.
        packageManager.setComponentEnabledSetting(diagnosePhoto, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        packageManager.setComponentEnabledSetting(createPost, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        final MainActivityStack.Builder builder = MainActivityStack.Builder.newInstance();
        builder.enterTransition = R.anim.slide_in;
        builder.exitTransition = R.anim.slide_out;
        builder.clearTask = true;
        builder.skipLocationServiceDialog = true;
        builder.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }

}
