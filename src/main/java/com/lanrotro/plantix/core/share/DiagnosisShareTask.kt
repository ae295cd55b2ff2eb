/*
 * Builds the share task for a diagnosis result. The factories choose a localized sentence that
 * names the crop, plus an analytics item id, and the constructor pairs these with the same welcome
 * deep link as the app invite under a fixed campaign. When sharing runs, createShareContent
 * appends the generated link to that sentence and attaches the optional image. The image Uri and
 * the text are kept as properties because only that later step uses them; everything else goes to
 * ShareTask at construction.
 */
package com.lanrotro.plantix.core.share

import android.content.Context
import android.net.Uri
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.AnalyticsParams
import com.lanrotro.plantix.share.LinkUriBuilder
import com.lanrotro.plantix.share.ShareContent
import com.lanrotro.plantix.share.ShareTask

/**
 * itemId only shapes the analytics name, so "healthy" gives "diagnosis_healthy"; the last
 * ShareTask argument is passed by position.
 */
class DiagnosisShareTask(
    context: Context,
    language: String,
    val imageUri: Uri?,
    val shareText: String,
    itemId: String,
    buildInformation: BuildInformation
) : ShareTask(
    deepLink = LinkUriBuilder().addPath(language).addPath("share/welcome/").build().toString(),
    campaign = "share-diagnosis-result",
    socialMediaPreview = SocialMediaPreview(
        title = context.getString(R.string.dynamic_link_diagnosis_result_title),
        description = context.getString(R.string.dynamic_link_diagnosis_result_text)
    ),
    minAppVersion = getMinAppVersion(buildInformation.flavor),
    AnalyticsParams("diagnosis_$itemId", "diagnosis")
) {

    /**
     * With shareText T and link L, the message is T, a newline, then L; a null imageUri is handed
     * on as is.
     */
    override suspend fun createShareContent(context: Context, shareLink: String): ShareContent {
        return ShareContent("$shareText\n$shareLink", imageUri)
    }

    companion object {

        fun createForDiseaseDetected(
            context: Context,
            language: String,
            uri: Uri?,
            cropName: String,
            buildInformation: BuildInformation
        ): DiagnosisShareTask {
            // cropName fills the format argument of the localized string.
            val shareText = context.getString(R.string.diagnosis_share_disease_recognized, cropName)
            return DiagnosisShareTask(
                context,
                language,
                uri,
                shareText,
                "disease_detected",
                buildInformation
            )
        }

        fun createForHealthyDetected(
            context: Context,
            language: String,
            uri: Uri?,
            cropName: String,
            buildInformation: BuildInformation
        ): DiagnosisShareTask {
            val shareText = context.getString(R.string.diagnosis_share_healthy_crop, cropName)
            return DiagnosisShareTask(
                context,
                language,
                uri,
                shareText,
                "healthy",
                buildInformation
            )
        }

        /**
         * This repeats the mapping in AppShareTask, so both tasks require the same minimum version
         * per flavor and should be changed together.
         */
        fun getMinAppVersion(flavor: BuildInformation.Flavor): Int {
            return when (flavor) {
                BuildInformation.Flavor.ALPHA -> 236
                BuildInformation.Flavor.PREVIEW -> 201
                BuildInformation.Flavor.PRODUCTION -> 144
            }
        }
    }
}
