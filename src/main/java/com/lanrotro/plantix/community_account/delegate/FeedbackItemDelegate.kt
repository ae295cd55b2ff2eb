/*
 * Binds the feedback banner, which has no data: a tap anywhere on the row calls
 * onGiveFeedbackClicked.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.View
import com.lanrotro.plantix.community_account.model.AccountItem
import com.lanrotro.plantix.res.R

class FeedbackItemDelegate(private val actionListener: ActionListener) :
    AccountItemDelegate<AccountItem.Feedback>(AccountItem.Feedback::class.java, R.layout.account_feedback_banner) {

    override fun bind(item: AccountItem.Feedback, view: View) {
        view.setOnClickListener { actionListener.onGiveFeedbackClicked() }
    }
}
