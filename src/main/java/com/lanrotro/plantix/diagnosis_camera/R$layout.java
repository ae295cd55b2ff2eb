/*
 * Integer identifiers for this module's layouts. upload_photo_animation is the layout that
 * UploadPhotoAnimationBinding.inflate adds to its parent.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$layout {
    public static int activity_camera = 2131558446;

    public static int dialog_photo_guideline = 2131558679;

    public static int fragment_camera_feedback = 2131558799;

    public static int tooltip_content = 2131559116;

    public static int upload_photo_animation = 2131559120;
}
