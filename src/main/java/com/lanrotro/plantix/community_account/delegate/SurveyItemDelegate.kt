/*
 * Binds the survey banner. Both its open button and its close button pass the row's survey URL, so
 * the screen knows which survey to open or dismiss.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.View
import com.lanrotro.plantix.community_account.model.SurveyItem
import com.lanrotro.plantix.res.R

class SurveyItemDelegate(private val actionListener: ActionListener) :
    AccountItemDelegate<SurveyItem>(SurveyItem::class.java, R.layout.account_survey_banner) {

    override fun bind(item: SurveyItem, view: View) {
        // Listeners are set again on every bind, so a recycled view reports the current item's
        // URL.
        view.findViewById<View>(R.id.account_survey_banner_btn)!!.setOnClickListener { actionListener.onOpenSurveyClicked(item.surveyUrl) }
        view.findViewById<View>(R.id.account_survey_banner_close)!!.setOnClickListener { actionListener.onDismissSurveyClicked(item.surveyUrl) }
    }
}
