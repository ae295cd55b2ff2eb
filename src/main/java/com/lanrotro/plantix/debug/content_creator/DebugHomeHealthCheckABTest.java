/*
 * Builds the debug section for the home health check A/B test: a heading and intro, a block each
 * for control_group and variant_a to variant_e, and a reset block. Each variant block pairs a
 * heading from getHeadSpan with a description and a button that stores the key in
 * AB_TEST_HOME_HEALTH_CHECK_VARIANT and then calls showRestartSnackbar. Reset removes the
 * preference and calls showResetAppBoardingSnackbar instead. Variant descriptions are
 * SpannableStringBuilders with one bulleted line per change, passed where a CharSequence is taken.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugHomeHealthCheckABTest extends DebugContentCreator {
    public DebugHomeHealthCheckABTest(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        DebugItemListBuilder contentBuilder = new DebugItemListBuilder();

        // Passed to every row, so the section shares one filter value.
        String filterTag = "Home Health Check";
        // Read by getHeadSpan and written by the buttons. Each key string appears in a heading and
        // in a button, and the two must match.
        PeatPreferences.Pref pref = PeatPreferences.AB_TEST_HOME_HEALTH_CHECK_VARIANT;

        contentBuilder.addHead1("Home Health check AB test ", filterTag);
        contentBuilder.addHideableText("Here you can switch between the different AB-Test variants of the home screen " +
                "health check button accessibility.\n" +
                "\n" +
                "This variants changing the ui of the home screen. See the variants for the appearances." , filterTag, adapter);

        // CONTROL GROUP //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("control_group", pref), filterTag);
        contentBuilder.addText("Our control group, shows our known home screen", filterTag);
        // Writes the key through PrefImpl.set, then shows the restart snackbar on the clicked
        // view.
        contentBuilder.addButton("Show Control group", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("control_group");
            debugActivity.showRestartSnackbar(v);
        });

        // VARIANT A //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("variant_a", pref), filterTag);
        // Variant A opens with an unbulleted line, followed by one bullet.
        SpannableStringBuilder variantA = new SpannableStringBuilder("Same as Control Group but:\n");
        // An append with a span covers only the appended text. Because each line ends in a
        // newline, each bullet span covers exactly one paragraph, so BulletSpan draws one bullet
        // per line.
        variantA.append("No quickstart\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.addHideableText(variantA, filterTag, adapter);
        contentBuilder.addButton("Show Variant a", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_a");
            debugActivity.showRestartSnackbar(v);
        });

        // VARIANT B //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("variant_b", pref), filterTag);
        SpannableStringBuilder variantB = new SpannableStringBuilder();
        // A new BulletSpan per line is needed because setting one span object again moves it
        // rather than copying it.
        variantB.append("No quickstart\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantB.append("No health check button on the bottom right\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantB.append("Moves Health check button into crop actions button container (underneath the crop selection)\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantB.append("Health check button has a CAMERA icon\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.addHideableText(variantB, filterTag, adapter);
        contentBuilder.addButton("Show Variant b", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_b");
            debugActivity.showRestartSnackbar(v);
        });

        // VARIANT C //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("variant_c", pref), filterTag);
        SpannableStringBuilder variantC = new SpannableStringBuilder();
        variantC.append("No quickstart\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantC.append("No health check button on the bottom right\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantC.append("Moves Health check button into crop actions button container (underneath the crop selection)\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Unlike variant B, the icon line says LEAF, and the library move is added.
        variantC.append("Health check button has a LEAF icon\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantC.append("Moves library button underneath of crop calendar content\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.addHideableText(variantC, filterTag, adapter);
        contentBuilder.addButton("Show Variant C", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_c");
            debugActivity.showRestartSnackbar(v);
        });

        // VARIANT D //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("variant_d", pref), filterTag);
        SpannableStringBuilder variantD = new SpannableStringBuilder();
        variantD.append("No quickstart\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantD.append("No health check button on the bottom right\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantD.append("Moves Health check button into crop actions button container (underneath the crop selection)\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same as variant C but with the CAMERA icon, which is variant B plus the library
        // move.
        variantD.append("Health check button has a CAMERA icon\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantD.append("Moves library button underneath of crop calendar content\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.addHideableText(variantD, filterTag, adapter);
        contentBuilder.addButton("Show Variant D", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_d");
            debugActivity.showRestartSnackbar(v);
        });

        // VARIANT E //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3(getHeadSpan("variant_e", pref), filterTag);
        SpannableStringBuilder variantE = new SpannableStringBuilder();
        variantE.append("No quickstart\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantE.append("No health check button on the bottom right\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        variantE.append("Moves Health check button into crop actions button container (underneath the crop selection)\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same as variant C without the library move, which is variant B with the LEAF icon.
        variantE.append("Health check button has a LEAF icon\n", new BulletSpan(15), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBuilder.addHideableText(variantE, filterTag, adapter);
        contentBuilder.addButton("Show Variant E", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_e");
            debugActivity.showRestartSnackbar(v);
        });

        // RESET AB-TEST //////////////////////////////////////////////////////////////////
        contentBuilder.addHead3("Reset AB Test", filterTag);
        contentBuilder.addText("This will resets the AB test configuration and restarts the boarding!", filterTag);
        // Removes the stored variant instead of writing one and uses the boarding-reset snackbar,
        // as the text above announces.
        contentBuilder.addButton("Reset", filterTag, v -> {
            ((PeatPreferences.PrefImpl) pref).remove();
            debugActivity.showResetAppBoardingSnackbar(v);
        });

        return contentBuilder.build();
    }
}
