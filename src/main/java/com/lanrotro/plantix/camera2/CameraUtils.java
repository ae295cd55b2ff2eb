/*
 * Builds resolution selectors for the camera library: each returns a function that picks one
 * resolution from the offered set relative to a minimum width, and the photo variant also reports
 * its pick.
 */
package com.lanrotro.plantix.camera2;

import android.os.Bundle;

import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.tracking.Firebase;

import io.fotoapparat.parameter.Resolution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public class CameraUtils {

    /**
     * Orders by width only and ignores height; since Collections.sort is stable, equal widths keep
     * their input order.
     */
    public static final Comparator<Resolution> SIZE_WIDTH_COMPARATOR
            = (lhs, rhs) -> Float.compare(lhs.width, rhs.width);

    /** Resolution of the taken photo; the pick is reported to analytics. */
    public static Function1<Iterable<? extends Resolution>, Resolution> selectPhotoResolution(int minWidth) {
        return selectResolution(minWidth, true);
    }

    /** Resolution of the camera preview; the pick is not reported. */
    public static Function1<Iterable<? extends Resolution>, Resolution> selectPreviewResolution(int minWidth) {
        return selectResolution(minWidth, false);
    }

    public static Function1<Iterable<? extends Resolution>, Resolution> selectResolution(int minWidth, boolean reportResolution) {
        // Resolutions strictly narrower than minWidth are preferred, and the widest of them wins;
        // only when none exist is the narrowest one at or above minWidth taken. With minWidth
        // 1000, widths 640, 800 and 1280 give 800, while widths 1280 and 1920 give 1280.
        return resolutionSet -> {
            List<Resolution> lowerList = new ArrayList<>();
            List<Resolution> upperList = new ArrayList<>();
            Resolution bestPick = null;
            for (Resolution resolution : resolutionSet) {
                if (resolution.width < minWidth) {
                    lowerList.add(resolution);
                } else {
                    upperList.add(resolution);
                }
            }
            if (!lowerList.isEmpty()) {
                Collections.sort(lowerList, SIZE_WIDTH_COMPARATOR);
                bestPick = lowerList.get(lowerList.size() - 1);
                if (reportResolution) {
                    int w = bestPick.width;
                    int h = bestPick.height;
                    Bundle data = new Bundle();
                    data.putInt("width", w);
                    data.putInt("height", h);
                    Firebase.firebaseAnalytics.logEvent("diagnosis_select_resolution", data);
                }

            } else if (!upperList.isEmpty()) {
                Collections.sort(upperList, SIZE_WIDTH_COMPARATOR);
                bestPick = upperList.get(0);
                if (reportResolution) {
                    // Falling back to a width at or above minWidth is reported as a caught
                    // exception, not as an analytics event.
                    CaughtExceptionHandlerImpl.printAndReport(new IllegalStateException("Failed to find suitable resolution. Picked " + bestPick.width + " x " + bestPick.height));
                }
            }

            if (bestPick == null) {
                // Reached only when the offered set is empty.
                throw new NoSuchElementException("No photo size found for chosen aspect ratio.");
            }
            return bestPick;
        };
    }

}
