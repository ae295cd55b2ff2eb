/*
 * Groups attribute identifiers into one array per custom view, each followed by index constants
 * that give positions within that array. For example, CameraButton_progress_color is 5, the last
 * of CameraButton's six entries, and TargetFrameView_frame_top_padding is 4, the last of five. In
 * every group the indices follow the alphabetical order of the suffixes.
 */
package com.lanrotro.plantix.diagnosis_camera;

public final class R$styleable {
    public static int[] CameraButton = {2130968579, 2130968580, 2130968768, 2130968769, 2130969626, 2130969627};

    public static int CameraButton_accept_color = 0;

    public static int CameraButton_accept_ripple_color = 1;

    public static int CameraButton_capture_color = 2;

    public static int CameraButton_capture_ripple_color = 3;

    public static int CameraButton_progress_background_color = 4;

    public static int CameraButton_progress_color = 5;

    public static int[] CameraPreviewContainer = {2130969619};

    public static int CameraPreviewContainer_preview_corner_radius = 0;

    public static int[] TargetFrameView = {2130969195, 2130969196, 2130969197, 2130969198, 2130969199};

    public static int TargetFrameView_frame_bottom_padding = 0;

    public static int TargetFrameView_frame_corner_rad = 1;

    public static int TargetFrameView_frame_horizontal_padding = 2;

    public static int TargetFrameView_frame_min_padding = 3;

    public static int TargetFrameView_frame_top_padding = 4;
}
