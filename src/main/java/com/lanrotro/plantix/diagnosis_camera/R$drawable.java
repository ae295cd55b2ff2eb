/*
 * Integer identifiers for this module's drawables: the camera button and quality-hint backgrounds,
 * the upload animation, a check icon and three flash-mode icons.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$drawable {
    public static int avd_photo_upload = 2131230887;

    public static int camera_button_background = 2131230911;

    public static int camera_quality_hint_view_background = 2131230917;

    public static int ic_check_filled = 2131231229;

    public static int ic_flash_auto = 2131231310;

    public static int ic_flash_off = 2131231311;

    public static int ic_flash_on = 2131231312;
}
