/*
 * Shared base for the diagnosis result activities. In onCreate it reads which image to show and
 * how the screen was opened from the launching Intent, before subclasses run their own setup. The
 * toolbar view id is fixed for all subclasses.
 */
package com.lanrotro.plantix.diagnosis;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;

import com.lanrotro.plantix.util.FcmExecutors;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.SecondLevelActivity;

/**
 * Base class for all result views (that is the class that performs the image analysis result visualization)
 */
public abstract class ResultActivityBase extends SecondLevelActivity {

    /**
     * Both extra keys come from the same helper and class, differing only in suffix, so launchers
     * must use these constants rather than literal keys.
     */
    public final static String EXTRA_START_MODE = FcmExecutors.appendNameAndSuffix(ResultActivityBase.class, new StringBuilder(), ".EXTRA_START_MODE");
    public final static String EXTRA_IMAGE_ID = FcmExecutors.appendNameAndSuffix(ResultActivityBase.class, new StringBuilder(), ".EXTRA_IMAGE_ID");

    public boolean isFromCamera = false;
    /**
     * imageId and mode are only valid after onCreate, which the CallSuper annotation requires
     * subclasses to invoke.
     */
    public int imageId;
    public int mode;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The image id extra is mandatory. A missing mode extra falls back to 0, which is not
        // camera mode.
        if (intent != null && intent.hasExtra(EXTRA_IMAGE_ID)) {
            imageId = intent.getIntExtra(EXTRA_IMAGE_ID, -1);
            mode = intent.getIntExtra(EXTRA_START_MODE, 0);
            // start mode 1 means the activity was opened from the camera
            isFromCamera = mode == 1;
        } else {
            // Starting without the image id extra crashes the activity in onCreate.
            throw new IllegalStateException(FcmExecutors.appendNameAndSuffix(ResultActivityBase.class, new StringBuilder(), " started without argument!"));
        }
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.toolbar;
    }
}
