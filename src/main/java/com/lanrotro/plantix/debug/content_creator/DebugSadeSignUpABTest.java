/*
 * Builds the debug page for the phone sign-up A/B test, backed by the
 * AB_TEST_SADE_SHOW_PHONE_SIGN_UP preference. Each group block has a heading from getHeadSpan, a
 * hideable explanation and a button. The button stores a group key and restarts the app. A final
 * reset block removes the stored value so that a group is assigned again after restart.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugSadeSignUpABTest extends DebugContentCreator {
    public DebugSadeSignUpABTest(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public List<DebugItem> createContentList(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        final DebugItemListBuilder builder = new DebugItemListBuilder();
        builder.addHead1("Sade sign Up", "sade sign up");

        // This is the single preference that all headings and buttons on this page read or write.
        final PeatPreferences.Pref<String> abTestPrefs = PeatPreferences.AB_TEST_SADE_SHOW_PHONE_SIGN_UP;
        SpannableStringBuilder builderDescription = new SpannableStringBuilder();
        builderDescription.append("Shows / does not show a sign up dialog, if user is not signed in with phone number.");

        builder.addText(builderDescription, "sade sign up");
        // The key literal given to getHeadSpan here is the same one the following button writes.
        builder.addHead3(getHeadSpan("control_group", abTestPrefs), "sade sign up");
        builder.addHideableText("Only number input, no signed up with number.", "sade sign up", adapter);
        // Writes "control_group" and restarts immediately, so the app comes back up with that
        // value stored.
        builder.addButton("Show Variant a", "sade sign up", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).set("control_group");
            debugActivity.restartApp();
        });

        builder.addHead3(getHeadSpan("variant_a", abTestPrefs), "sade sign up");
        builder.addHideableText("Sign up with, when not sign up with number.", "sade sign up", adapter);
        // Writes "variant_a", the key used in the heading above, and restarts the app.
        builder.addButton("Show Variant b", "sade sign up", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).set("variant_a");
            debugActivity.restartApp();
        });

        builder.addHead3("Reset AB Test", "sade sign up");
        builder.addHideableText("This will reassign the A/B-Test to the app after restart.", "sade sign up", adapter);
        // Removing the value instead of writing one leaves the assignment empty until the next
        // start. The snackbar is shown instead of a forced restart.
        builder.addButton("Reset", "sade sign up", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).remove();
            debugActivity.showResetAppBoardingSnackbar(view);
        });
        return builder.build();
    }
}
