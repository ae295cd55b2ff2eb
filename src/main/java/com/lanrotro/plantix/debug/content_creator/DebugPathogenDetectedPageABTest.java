/*
 * Builds the QA debug section for the pathogen detected page A/B test. It adds a heading and a
 * description, then for each of control_group, variant_a and variant_b a heading, a hideable
 * explanation and a button that stores that key in AB_TEST_PATHOGEN_DETECTED_PAGE_VARIANT. A final
 * reset button removes the stored value. createContentList returns the finished list from
 * DebugItemListBuilder, with every item tagged with the topic "pathogen detected".
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugPathogenDetectedPageABTest extends DebugContentCreator {

    public DebugPathogenDetectedPageABTest(@NonNull QaDebugActivity debugActivity, @NonNull  DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(@NonNull QaDebugActivity a , @NonNull DebugActivityAdapter adapter) {
        final DebugItemListBuilder list = new DebugItemListBuilder();
        list.addHead1("Pathogen detected page", "pathogen detected");
        // Holds the same string as the literal topic used on the other items, so the hideable
        // texts and the rest of the section share one topic.
        final String topic = "pathogen detected";
        // Each button writes through a cast to PeatPreferences.PrefImpl because set and remove are
        // called on that type; if this constant were not a PrefImpl, the click would throw
        // ClassCastException.
        final PeatPreferences.Pref<String> pref = PeatPreferences.AB_TEST_PATHOGEN_DETECTED_PAGE_VARIANT;
        CharSequence description = new SpannableStringBuilder()
                .append("Changes style of pathogen detected page.");
        list.addText(description, "pathogen detected");

        //Control group
        list.addHead3(getHeadSpan("control_group", pref), "pathogen detected");
        list.addHideableText("Shows the legacy, known ui.", topic, adapter);
        list.addButton("Show Control Group", "pathogen detected", view-> {
            ((PeatPreferences.PrefImpl) pref).set("control_group");
            a.restartApp();
        });

        //Variant A
        list.addHead3(getHeadSpan("variant_a", pref), "pathogen detected");
        list.addHideableText("Shows a teaser of the symptoms with a 'show more information' button underneath.", topic, adapter);
        list.addButton("Show Variant a", "pathogen detected", view -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_a");
            a.restartApp();
        });

        //Variant B
        list.addHead3(getHeadSpan("variant_b", pref), "pathogen detected");
        list.addHideableText("Hides the content of the symptoms and adds a 'about disease' button to the header.", topic, adapter);
        list.addButton("Show Variant b", "pathogen detected", view -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_b");

            // Unlike the other two variant buttons, this one also builds a MainActivity.Stack with
            // recreate set to true and starts it before calling restartApp.
            final MainActivity.Stack.Builder builder = new MainActivity.Stack.Builder();
            builder.recreate = true;
            builder.start();
            a.restartApp();
        });

        list.addHead3("Reset AB Test", "pathogen detected");
        list.addHideableText("This will reassign the A/B-Test to the app after restart." , topic, adapter);
        // Removing the key leaves no stored variant, and this button does not call restartApp; it
        // only shows the reset snackbar.
        list.addButton("Reset", "pathogen detected", view -> {
            ((PeatPreferences.PrefImpl) pref).remove();
            a.showResetAppBoardingSnackbar(view);
        });
        return list.build();
    }

}
