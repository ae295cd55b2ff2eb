/*
 * Binds the share banner, which carries no data. Only its share button responds, and it calls
 * onShareClicked.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.View
import com.lanrotro.plantix.community_account.model.ShareItem
import com.lanrotro.plantix.res.R

class ShareItemDelegate(private val actionListener: ActionListener) :
    AccountItemDelegate<ShareItem>(ShareItem::class.java, R.layout.account_share_banner) {

    override fun bind(item: ShareItem, view: View) {
        view.findViewById<View>(R.id.account_share_banner_shareBtn)!!.setOnClickListener { actionListener.onShareClicked() }
    }
}
