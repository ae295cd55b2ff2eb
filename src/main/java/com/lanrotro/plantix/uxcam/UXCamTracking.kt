/*
 * Declares the session-recording operations: one start call that takes the key, the screen-tagging
 * flag and the screen lists to occlude, then calls for screen tags, hiding single views and a user
 * id.
 */
package com.lanrotro.plantix.uxcam

import android.view.View

interface UXCamTracking {
    fun setupAndStartUXCam(
        uxcamSecretKey: String,
        isAutoTrackingScreensEnabled: Boolean,
        blurScreenList: List<String>,
        occludeAllTextFieldsScreensList: List<String>
    )

    fun setScreenTag(isRTL: Boolean, screenTag: String)
    fun occludeSensitiveView(view: View)
    fun setUserId(hashedPlantixUserId: String)
}
