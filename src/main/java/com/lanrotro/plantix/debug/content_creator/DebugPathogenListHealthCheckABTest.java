/*
 * Builds the QA debug section for the health check in the pathogen list, switching variants by
 * writing the static field PathogensHealthCheck.debugTestVariant rather than a preference. Each
 * heading is built from whether the field currently equals that variant's key. An empty string
 * stands for the control group, "variant_a" and "variant_b" for the two variants, and null, set by
 * the reset button, matches none of them.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.remote_config.ab_test_variants.PathogensHealthCheck;

import java.util.List;

public class DebugPathogenListHealthCheckABTest extends DebugContentCreator {

    public DebugPathogenListHealthCheckABTest(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(@NonNull QaDebugActivity a, DebugActivityAdapter adapter) {
        DebugItemListBuilder list = new DebugItemListBuilder();
        list.addHead1("Health Check in Pathogens list", "Health Check Pathogens");
        list.addText("Here you can switch between the health check variants in the Pathogen list.", "Health Check Pathogens");

        //Control Group
        list.addHead3(getHeadSpan("Control Group", "".equals(PathogensHealthCheck.debugTestVariant)), "Health Check Pathogens");
        list.addHideableText("No changes, shows the known button for health checks in the pathogen list.", "Health Check Pathogens", adapter);
        list.addButton("Show Control Group", "Health Check Pathogens",
                view -> {
                    // The empty string is what the control group heading's equals check compares
                    // against; because equals is called on the literal, a null field gives false
                    // there instead of an exception.
                    PathogensHealthCheck.debugTestVariant = "";
                    a.showRestartSnackbar(view);
                });

        //Variant A
        list.addHead3(getHeadSpan("variant_a", "variant_a".equals(PathogensHealthCheck.debugTestVariant)), "Health Check Pathogens");
        list.addHideableText("Banner Card on top of 'pest & diseases' with same wording as empty gallery card and no floating action button on the bottom right.", "Health Check Pathogens", adapter);
        // Only the control and reset buttons call showRestartSnackbar; the variant buttons set the
        // field and show nothing.
        list.addButton("Show Variant a", "Health Check Pathogens",
                view -> PathogensHealthCheck.debugTestVariant = "variant_a");

        //Variant B
        list.addHead3(getHeadSpan("variant_b", "variant_b".equals(PathogensHealthCheck.debugTestVariant)), "Health Check Pathogens");
        list.addHideableText("Banner Card on top of 'pest & diseases' with a single message (shorter wording) and no floating action button on the bottom right.", "Health Check Pathogens", adapter);
        list.addButton("Show Variant b", "Health Check Pathogens",
                view -> PathogensHealthCheck.debugTestVariant = "variant_b");

        list.addHead3("Reset AB Test", "Health Check Pathogens");
        list.addButton("Reset", "Health Check Pathogens",
                view -> {
                    // Null differs from the control group's empty string: after reset, every
                    // equals check in this section yields false, so no heading is built with true.
                    PathogensHealthCheck.debugTestVariant = null;
                    a.showRestartSnackbar(view);
                });
        return list.build();

    }
}
