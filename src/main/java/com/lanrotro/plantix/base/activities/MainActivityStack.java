/*
 * Builds intents that open MainActivity on a chosen screen. Such an intent can also carry further
 * activities to stack above it, transitions and an argument bundle. Builder collects these
 * settings; build and start both go through buildIntent, which always creates a new-task intent.
 * bringToFront instead reorders an existing MainActivity from the given activity and carries only
 * the screen, transitions and arguments. Every extra key except the survey flag is one of the
 * public constants, prefixed with this class's canonical name.
 */
package com.lanrotro.plantix.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.App;

import java.util.ArrayList;

public final class MainActivityStack {
    public static final String OPEN_SCREEN = MainActivityStack.class.getCanonicalName() + "_OPEN_SCREEN";
    public static final String OPEN_ACTIVITIES = MainActivityStack.class.getCanonicalName() + "_OPEN_ACTIVITIES";

    public static final String RECREATE = MainActivityStack.class.getCanonicalName() + "_RECREATE";
    public static final String EXTRA_SKIP_LOCATION_SERVICE_DIALOG = MainActivityStack.class.getCanonicalName() + "_EXTRA_SKIP_LOCATION_SERVICE_DIALOG";

    public static final String ENTER_TRANSITION = MainActivityStack.class.getCanonicalName() + "_ENTER_TRANSITION";
    public static final String EXIT_TRANSITION = MainActivityStack.class.getCanonicalName() + "_EXIT_TRANSITION";
    public static final String ARGUMENT_BUNDLE = MainActivityStack.class.getCanonicalName() + "_ARGS_BUNDLE";

    /** OPEN_SCREEN value of the library tab of the old bottom bar (after home 0, community 1, guide 2). */
    public static final int SCREEN_LIB = 3;

    /**
     * Stores the intent passed to the constructor; nothing else in this class reads it.
     */
    public final Intent intent;

    public MainActivityStack(Intent intent) {
        this.intent = intent;
    }


    public static final class Builder {
        public int screen;
        public ArrayList<Intent> intents;
        public boolean recreate;
        public boolean skipLocationServiceDialog;
        public boolean showSurveySnackbar;
        public int enterTransition;
        public int exitTransition;
        public Bundle argumentBundle;
        public boolean clearTask;

        public Builder() {
            // -1 marks a value as unset. Transitions left at -1 are omitted from the intent, but
            // the screen is always written, so an unset screen reaches MainActivity as OPEN_SCREEN
            // -1.
            screen = -1;
            intents = new ArrayList<>();
            enterTransition = -1;
            exitTransition = -1;
            clearTask = false;
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder setScreen(int screen) {
            this.screen = screen;
            // Setting a screen drops any argument bundle set earlier, so setArgumentBundle has to
            // be called after setScreen.
            argumentBundle = null;
            return this;
        }

        public Builder setArgumentBundle(Bundle argumentBundle) {
            this.argumentBundle = argumentBundle;
            return this;
        }

        /** Adds an activity to open on top of MainActivity; intents open in the order added. */
        public Builder nextIntent(Intent intent) {
            intents.add(intent);
            return this;
        }

        public Builder setRecreate() {
            this.recreate = true;
            return this;
        }

        public Builder setTransition(int enterTransition, int exitTransition) {
            this.enterTransition = enterTransition;
            this.exitTransition = exitTransition;
            return this;
        }

        public Builder setClearTask(boolean clearTask) {
            this.clearTask = clearTask;
            return this;
        }

        public Intent build() {
            return buildIntent();
        }

        public Builder setShowSurveySnackBar() {
            this.showSurveySnackbar = true;
            return this;
        }

        public void start() {
            Intent intent = buildIntent();
            // Starts from the application context, which works only because buildIntent always
            // sets FLAG_ACTIVITY_NEW_TASK.
            App.get().startActivity(intent);
        }

        public void bringToFront(@NonNull Activity activity) {
            Intent intent = new Intent(activity, MainActivity.class);
            // Brings an existing MainActivity to the front instead of stacking a new one. The
            // stacked intents and the recreate, skip-dialog and survey flags are not carried on
            // this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(OPEN_SCREEN, screen);
            if (enterTransition != -1) {
                intent.putExtra(ENTER_TRANSITION, enterTransition);
            }
            if (exitTransition != -1) {
                intent.putExtra(EXIT_TRANSITION, exitTransition);
            }
            if (argumentBundle != null) {
                intent.putExtra(ARGUMENT_BUNDLE, argumentBundle);
            }
            activity.startActivity(intent);
        }

        public final Intent buildIntent() {
            Intent intent = new Intent(App.get(), MainActivity.class);
            if (clearTask) {
                // CLEAR_TASK removes the task's existing activities, so MainActivity starts as the
                // root of a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(OPEN_SCREEN, screen);
            if (!intents.isEmpty()) {
                // The list can be put into the intent because Intent is Parcelable.
                intent.putParcelableArrayListExtra(OPEN_ACTIVITIES, intents);
            }
            if (recreate) {
                intent.putExtra(RECREATE, true);
            }

            if (skipLocationServiceDialog) {
                intent.putExtra(EXTRA_SKIP_LOCATION_SERVICE_DIALOG, true);
            }
            if (enterTransition != -1) {
                intent.putExtra(ENTER_TRANSITION, enterTransition);
            }
            if (exitTransition != -1) {
                intent.putExtra(EXIT_TRANSITION, exitTransition);
            }
            if (argumentBundle != null) {
                intent.putExtra(ARGUMENT_BUNDLE, argumentBundle);
            }
            if (showSurveySnackbar) {
                // Uses a literal key rather than a prefixed constant, so the receiving side must
                // read this exact string.
                intent.putExtra("SHOW_SURVEY_SNACKBAR", true);
            }
            return intent;
        }
    }
}
