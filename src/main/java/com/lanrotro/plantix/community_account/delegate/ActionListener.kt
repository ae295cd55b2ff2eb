package com.lanrotro.plantix.community_account.delegate

import android.view.View

/** What the rows of the account pages ask their screen to do. */
interface ActionListener {
    fun onShareClicked()
    fun onGiveFeedbackClicked()
    fun onDismissSurveyClicked(surveyUrl: String)
    fun onOpenSurveyClicked(surveyUrl: String)
    fun onOpenNewsUrl(url: String)
    fun onOpenBlogUrl(url: String)
    fun reloadBlogPreview()
    fun reloadNewsPreview()
    fun onProfileCardLoaded(view: View)
}
