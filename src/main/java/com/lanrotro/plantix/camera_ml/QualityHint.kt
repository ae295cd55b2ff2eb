package com.lanrotro.plantix.camera_ml

/**
 * What the camera screen tells the user about the picture in the target frame.
 */
enum class QualityHint {
    TUTORIAL,
    NO_CROP_IN_FOCUS,
    MOVE_CLOSER,
    BLURRY,
    GOOD_PICTURE
}
