/*
 * Sends a finished diagnosis to the result screen that fits its state, checking crop group, then
 * crop, then pathogen or healthy; the first match wins. start launches the screen directly and
 * passes a source code. getIntent only builds the intent, with no source. Any state that fits none
 * of the checks throws IllegalStateException.
 */
package com.lanrotro.plantix.diagnosis;

import android.content.Context;
import android.content.Intent;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;

public final class ResultActivityDelegate {

    public static void startFromGallery(final Context context, final DiagnosisState diagnosisResult,
                                        final int imageCaptureId) {
        start(context, diagnosisResult, imageCaptureId, 0);
    }


    public static void startFromCamera(final Context context, final DiagnosisState diagnosisResult,
                                       final int imageCaptureId) {
        start(context, diagnosisResult, imageCaptureId, 1);
    }


    // source: 0 = gallery, 1 = camera
    private static void start(final Context context, final DiagnosisState diagnosisResult, final int imageCaptureId,
                              int source) {
        if (diagnosisResult.isCropGroupIdentified()) {
            CropGroupDetectedActivity.start(context, imageCaptureId, source);
        } else if (diagnosisResult.isCropIdentified()) {
            CropDetectedActivity.start(context, imageCaptureId, source);
        } else if (diagnosisResult.isPathogenIdentified() || diagnosisResult.isHealthy()) {
            // Only a camera capture whose state equals PATHOGEN_DETECTED gets the
            // detected-feedback variant. A gallery image with a pathogen, or a healthy camera
            // result, takes the plain start.
            if (source == 1 && DiagnosisState.PATHOGEN_DETECTED.equals(diagnosisResult)) {
                PathogenDetectedActivity.startWithDetectedFeedback(context, imageCaptureId, source);
            } else {
                PathogenDetectedActivity.start(context, imageCaptureId, source);
            }
        } else {
            throw new IllegalStateException("Can't handle state: " + String.valueOf(diagnosisResult));
        }
    }

    /**
     * Uses the same branch order as start but has no source and no feedback variant, so a pathogen
     * result always maps to the plain PathogenDetectedActivity intent.
     */
    public static Intent getIntent(final Context context, final DiagnosisState diagnosisResult,
                                   final int imageCaptureId) {
        if (diagnosisResult.isCropGroupIdentified()) {
            return CropGroupDetectedActivity.getStartIntent(context, imageCaptureId);
        } else if (diagnosisResult.isCropIdentified()) {
            return CropDetectedActivity.getStartIntent(context, imageCaptureId);
        } else if (diagnosisResult.isPathogenIdentified() || diagnosisResult.isHealthy()) {
            return PathogenDetectedActivity.getStartIntent(context, imageCaptureId);
        } else {
            throw new IllegalStateException("Can't handle state: " + String.valueOf(diagnosisResult));
        }
    }
}
