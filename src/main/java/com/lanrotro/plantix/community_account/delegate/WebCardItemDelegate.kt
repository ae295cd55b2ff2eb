/*
 * Binds the web card's two preview slots, news and blog, each from its own Resource. A null
 * preview hides the slot, Loading shows progress, and Success shows the preview and opens its URL
 * through the listener. Failure shows a retry that calls the matching reload method, so each slot
 * reloads on its own.
 */
package com.lanrotro.plantix.community_account.delegate

import android.view.View
import androidx.core.view.isVisible
import com.lanrotro.plantix.community_account.model.WebCardItem
import com.lanrotro.plantix.community_account.ui.AccountWebView
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.web_preview.WebPreview

/** The latest news and blog articles; a preview that failed offers a reload. */
class WebCardItemDelegate(private val actionListener: ActionListener) :
    AccountItemDelegate<WebCardItem>(WebCardItem::class.java, R.layout.account_web_card_item) {

    override fun bind(item: WebCardItem, view: View) {
        view.findViewById<AccountWebView>(R.id.account_web_card_news)!!
            .bindPreview(item.newsPreview, actionListener::onOpenNewsUrl, actionListener::reloadNewsPreview)
        view.findViewById<AccountWebView>(R.id.account_web_card_blog)!!
            .bindPreview(item.blogPreview, actionListener::onOpenBlogUrl, actionListener::reloadBlogPreview)
    }

    private fun AccountWebView.bindPreview(preview: Resource<WebPreview>?, onOpen: (String) -> Unit, onReload: () -> Unit) {
        // Visibility is set before the content, so a slot that was shown earlier is hidden once
        // its preview becomes null.
        isVisible = preview != null
        when (preview) {
            is Success -> bind(preview.data.url, preview.data, onOpen)
            is Loading -> showProgress()
            is Failure -> showRetry(onReload)
            null -> Unit
        }
    }
}
