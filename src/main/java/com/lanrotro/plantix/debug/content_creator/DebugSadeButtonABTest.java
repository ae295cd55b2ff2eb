/*
 * Builds the QA debug section for the operator button A/B test, stored in
 * AB_TEST_OPERATOR_BUTTON_TEXT_VARIANT. The control and variant_a buttons write their key through
 * PeatPreferences.PrefImpl and call restartApp. The reset button removes the key and shows the
 * reset snackbar instead. The explanation texts quote the app's string resources, read with
 * getString when the list is built.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugSadeButtonABTest extends DebugContentCreator {

    public DebugSadeButtonABTest(@NonNull QaDebugActivity debugActivity, @NonNull  DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(@NonNull QaDebugActivity a , @NonNull DebugActivityAdapter adapter) {
        DebugItemListBuilder list = new DebugItemListBuilder();
        list.addHead1("Operator button", "Operator button");
        final PeatPreferences.Pref<String> pref = PeatPreferences.AB_TEST_OPERATOR_BUTTON_TEXT_VARIANT;
        // The second sentence gets a sans-serif-medium TypefaceSpan; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended later from taking on that span, though nothing more is appended
        // here.
        CharSequence description = new SpannableStringBuilder()
                .append("Change wording of operator button in Pathogen detected for sade users.\n\n")
                .append("Make sure you have activated sade for this test to see the change.",
                        new TypefaceSpan("sans-serif-medium"),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        list.addText(description, "Operator button");

        list.addHead3(getHeadSpan("control_group", pref), "Operator button");
        // The quoted text is resolved once when the list is built, so a change in string resources
        // shows only after the list is rebuilt.
        list.addHideableText("No changes, shows text \"" + a.getString(R.string.action_call_operator) + "\".", "Operator button", adapter);
        list.addButton("Show Control Group", "Operator button",
                v -> {
                    ((PeatPreferences.PrefImpl) pref).set("control_group");
                    a.restartApp();
                });

        list.addHead3(getHeadSpan("variant_a", pref), "Operator button");
        list.addHideableText("Changes text to \"" +a.getString(R.string.action_find_dealer) + "\".", "Operator button", adapter);
        list.addButton("Show Variant a", "Operator button",
                v -> {
                    ((PeatPreferences.PrefImpl) pref).set("variant_a");
                    a.restartApp();
                });

        list.addHead3("Reset AB Test", "Operator button");
        list.addHideableText("This will reassign the A/B-Test to the app after restart.", "Operator button", adapter);
        // Removing the key does not restart the app, and no variant is stored until one is
        // assigned again.
        list.addButton("Reset", "Operator button",
                view -> {
                    ((PeatPreferences.PrefImpl) pref).remove();
                    a.showResetAppBoardingSnackbar(view);
                });
        return list.build();
    }

}
