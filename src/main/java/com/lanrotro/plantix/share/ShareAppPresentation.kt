/*
 * Maps each ShareApp value to the drawable and string shown for it; the when is exhaustive, so a
 * new enum value will not compile until it gets a presenter here.
 */
package com.lanrotro.plantix.share

import com.lanrotro.plantix.res.R

object ShareAppPresentation {
    fun get(shareApp: ShareApp): ShareAppPresenter {
        return when (shareApp) {
            ShareApp.FACEBOOK -> ShareAppPresenter(R.drawable.ic_facebook, R.string.social_facebook)
            ShareApp.WHATS_APP -> ShareAppPresenter(R.drawable.ic_whats_app, R.string.contact_type_whats_app)
            ShareApp.TELEGRAM -> ShareAppPresenter(R.drawable.ic_telegram, R.string.social_telegram)
            ShareApp.OTHER -> ShareAppPresenter(R.drawable.ic_share_other, R.string.share_other)
        }
    }
}
