/*
 * Implements the tracker with the UXCam SDK. Start turns two lists of screen names into occlusion
 * rules, builds a configuration from them, the secret key and the automatic tagging flag, then
 * starts recording. The other methods pass straight through to static UXCam calls, so an instance
 * keeps no state of its own.
 */
package com.lanrotro.plantix.uxcam.impl

import android.view.View
import com.lanrotro.plantix.uxcam.UXCamTracking
import com.uxcam.UXCam
import com.uxcam.datamodel.UXConfig
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import com.uxcam.screenshot.model.UXCamOcclusion
import javax.inject.Inject

class UXCamTrackingImpl @Inject constructor() : UXCamTracking {
    override fun setupAndStartUXCam(
        uxcamSecretKey: String,
        isAutoTrackingScreensEnabled: Boolean,
        blurScreenList: List<String>,
        occludeAllTextFieldsScreensList: List<String>
    ) {
        val occlusionList = createOcclusions(blurScreenList, occludeAllTextFieldsScreensList)
        val startConfiguration = UXConfig.Builder(uxcamSecretKey)
            .occlusions(occlusionList)
            .enableAutomaticScreenNameTagging(isAutoTrackingScreensEnabled)
            .build()
        UXCam.startWithConfiguration(startConfiguration)
    }

    /**
     * Builds zero, one or two rules: a blur rule when there are screens to blur and a text-field
     * rule when there are screens whose text fields should be hidden. If both lists are empty, the
     * result is an empty list and the configuration occludes nothing.
     */
    fun createOcclusions(
        screenListToBeBlurred: List<String>,
        occludeAllTextFieldsLeafsList: List<String>,

    ): List<UXCamOcclusion> {
        val occlusionList = ArrayList<UXCamOcclusion>()
        if (screenListToBeBlurred.isNotEmpty()) {
            // Every listed screen gets the same blur radius of 20; there is no per-screen setting.
            val blurredOcclusion = UXCamBlur.Builder()
                .blurRadius(20)
                .withoutGesture(false)
                .screens(screenListToBeBlurred)
                .build()
            occlusionList.add(blurredOcclusion)
        }
        if (occludeAllTextFieldsLeafsList.isNotEmpty()) {
            val textFieldOcclusion =
                UXCamOccludeAllTextFields.Builder().screens(occludeAllTextFieldsLeafsList).build()
            occlusionList.add(textFieldOcclusion)
        }
        return occlusionList
    }

    /**
     * In right-to-left mode the tag gets the suffix _RTL, so a fragment named a.B is reported as
     * a.B_RTL, a different screen name from its left-to-right one.
     */
    override fun setScreenTag(isRTL: Boolean, screenTag: String) {
        if (isRTL) {
            UXCam.tagScreenName("${screenTag}_RTL")
        } else {
            UXCam.tagScreenName(screenTag)
        }
    }

    override fun occludeSensitiveView(view: View) {
        UXCam.occludeSensitiveView(view)
    }

    /**
     * The value is sent as given under the user property user_id; nothing is hashed here.
     */
    override fun setUserId(hashedPlantixUserId: String) {
        UXCam.setUserProperty("user_id", hashedPlantixUserId)
    }
}
