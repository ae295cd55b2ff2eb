/*
 * Renders one web page preview card in three states: loaded content through bind, a spinner
 * through showProgress and a retry button through showRetry. All states toggle the same views:
 * hideContent hides the texts, the images and the card click for the spinner and retry states, and
 * bind turns each part back on. Texts and images hide themselves when empty, and images also hide
 * when loading fails, so a card may show only some of its parts.
 */
package com.lanrotro.plantix.community_account.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import com.lanrotro.plantix.community_account.databinding.AccountWebViewTemplateBinding
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.web_preview.WebPreview
import java.util.Date

class AccountWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: AccountWebViewTemplateBinding =
        AccountWebViewTemplateBinding.inflate(LayoutInflater.from(context), this)

    // Loads the image into the view, hiding the view when there is no url or loading fails.
    fun ImageView.setImageOrHide(imageUrl: String?) {
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this).apply {
                    crossfade(true)
                    // This target replaces the ImageView target set just above, so the view
                    // becomes visible only on success and is hidden on error.
                    target(object : Target {
                        override fun onSuccess(result: Drawable) {
                            setImageDrawable(result)
                            isVisible = true
                        }

                        override fun onError(error: Drawable?) {
                            isVisible = false
                        }
                    })
                }
                .build()
            imageLoader.enqueue(request)
        } else {
            isVisible = false
        }
    }

    /**
     * Clears the retry and progress states, makes the whole card report webUrl when clicked, and
     * shows each text or image only if it has content.
     */
    fun bind(webUrl: String, page: WebPreview, onWebViewClicked: (webUrl: String) -> Unit) = with(binding) {
        webViewRetry.isVisible = false
        setOnClickListener { onWebViewClicked(webUrl) }

        // A missing site name or title becomes empty, which makes setTextOrHide hide that line.
        val siteName = page.siteName ?: ""
        val title = page.title ?: ""
        setTextOrHide(createHeader(siteName, page.date), webViewHead)
        setTextOrHide(title, webViewArticleTitle)

        webViewFavIcon.setImageOrHide(page.favIconUrl)
        webViewImage.setImageOrHide(page.imageUrl)
        webViewProgress.isVisible = false
    }

    /**
     * Joins the site name and a relative time with a bullet, for example site "News" plus a date
     * gives "News  •  " followed by the relative time; a date alone gives only the relative time,
     * and with neither the empty result hides the header.
     */
    fun createHeader(text: String, date: Date?): String {
        return if (text.isNotBlank()) {
            if (date != null) {
                "$text  \u2022  ${DateHelper.getFormattedRelative(context, System.currentTimeMillis(), date.time)}"
            } else {
                text
            }
        } else if (date != null) {
            DateHelper.getFormattedRelative(context, System.currentTimeMillis(), date.time)
        } else {
            ""
        }
    }

    fun showRetry(onRetryClicked: () -> Unit) = with(binding) {
        hideContent()
        webViewProgress.isVisible = false
        webViewRetry.isVisible = true
        // Switches to the spinner before calling back, so the reload started by the caller is
        // shown as in progress.
        webViewRetry.setOnClickListener {
            showProgress()
            onRetryClicked()
        }
    }

    fun showProgress() = with(binding) {
        hideContent()
        webViewRetry.isVisible = false
        webViewProgress.isVisible = true
    }

    /**
     * Also removes the card click, so a card in the spinner or retry state does not open the page;
     * bind sets the click again.
     */
    private fun hideContent() = with(binding) {
        webViewArticleTitle.isVisible = false
        webViewFavIcon.isVisible = false
        webViewImage.isVisible = false
        webViewHead.isVisible = false
        this@AccountWebView.setOnClickListener(null)
        this@AccountWebView.isClickable = false
    }

    /**
     * Blank text counts as empty, so whitespace-only text hides the view and leaves its old text
     * in place.
     */
    fun setTextOrHide(text: String, textView: TextView) {
        if (text.isNotBlank()) {
            textView.text = text
            textView.isVisible = true
        } else {
            textView.isVisible = false
        }
    }

    companion object
}
