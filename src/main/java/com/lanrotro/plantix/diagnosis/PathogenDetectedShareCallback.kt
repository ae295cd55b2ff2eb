package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.share.ShareListener
import com.lanrotro.plantix.ui.view.ActionbarShareIcon

/**
 * Shows the icon's progress while a share is prepared and its button again once the share app
 * started or the share failed.
 */
internal fun ActionbarShareIcon.startShareCallback(): ShareListener = object : ShareListener {
    override fun onShareInProgress() = showProgress()

    override fun onShareApplicationStarted(contentId: String, contentType: String, method: String, sharingCampaignId: String) =
        hideProgress()

    override fun onLinkCreationFailed() = hideProgress()

    override fun onNoApplicationFound() = hideProgress()
}
