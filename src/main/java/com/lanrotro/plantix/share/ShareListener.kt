package com.lanrotro.plantix.share

/**
 * Callbacks of a [ShareTask]: in progress, then exactly one of started, link failed or no app.
 */
interface ShareListener {
    fun onShareInProgress()

    fun onShareApplicationStarted(
        contentId: String,
        contentType: String,
        method: String,
        sharingCampaignId: String,
    )

    fun onLinkCreationFailed()

    fun onNoApplicationFound()
}
