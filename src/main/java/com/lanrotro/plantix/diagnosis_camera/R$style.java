/*
 * Integer identifiers for the camera feedback bottom-sheet and guideline styles.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$style {
    public static int CameraFeedbackBottomSheetStyle = 2132083040;

    public static int CameraGuideLineStyle = 2132083041;
}
