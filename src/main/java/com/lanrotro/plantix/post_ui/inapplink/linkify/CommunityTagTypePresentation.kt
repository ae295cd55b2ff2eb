/*
 * Builds styled SpannableStrings for community tag links, with one colour set per
 * CommunityTagType. getStyledTextLink picks one of three builders by tag type. Each builder gives
 * the whole link the same medium body text appearance and a text colour, then styles the first
 * character, the token, on its own. Only the pathogen builder can add a tinted leading icon,
 * through a SmartTextStyleSpan on that first character. Every call reads its colours from the
 * given Context and returns a new SpannableString.
 */
package com.lanrotro.plantix.post_ui.inapplink.linkify

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.post_ui.R
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as UIR
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan
import com.lanrotro.plantix.ui.utils.getDpToPx

object CommunityTagTypePresentation {
    @JvmStatic
    fun getStyledTextLink(
        tagType: CommunityTagType,
        textLink: CharSequence,
        context: Context,
        useLeadingIcon: Boolean = false
    ): SpannableString {
        // The when is the return value, so it must cover every CommunityTagType; a new tag type
        // without a branch here fails to compile. useLeadingIcon reaches only the pathogen
        // builder.
        return when (tagType) {
            CommunityTagType.USER -> getUserLinkStyle(context, textLink)
            CommunityTagType.PATHOGEN -> getPathogenLinkStyle(context, textLink, useLeadingIcon)
            CommunityTagType.PRODUCT -> getProductLinkStyle(context, textLink)
        }
    }

    fun getPathogenLinkStyle(
        context: Context,
        textLink: CharSequence,
        useLeadingIcon: Boolean
    ): SpannableString {
        val tokenColor = ContextCompat.getColor(context, R.color.text_link_pathogen_token_color)
        val tokenIconTint =
            ContextCompat.getColor(context, R.color.text_link_pathogen_token_icon_color)
        val textColor = ContextCompat.getColor(context, R.color.text_link_pathogen_text_color)
        // textLink must be non-empty, because the token span is set on range 0 to 1. The
        // full-length spans use textLink.length, so a 7-character link gets range 0 to 7.
        val text = SpannableString(textLink)

        val tokenSpan: SmartTextStyleSpan = SmartTextStyleSpan()
        if (useLeadingIcon) {
            // mutate gives this drawable its own state, so the tint below does not change other
            // uses of the same icon resource. If the drawable cannot be loaded, the span keeps
            // only its text colour.
            ContextCompat.getDrawable(context, ResR.drawable.ic_nav_library)?.mutate()
                ?.let { icon: Drawable ->
                    DrawableCompat.wrap(icon).let { coloredIcon: Drawable ->
                        val iconSize = 18.getDpToPx().toInt()
                        coloredIcon.setBounds(0, 0, iconSize, iconSize)
                        DrawableCompat.setTint(coloredIcon, tokenIconTint)
                        tokenSpan.setDrawableStart(coloredIcon).setDrawablePaddingEnd(2.getDpToPx())
                    }
                }
        }
        tokenSpan.setTextColor(tokenColor)
        text.setSpan(
            TextAppearanceSpan(
                context,
                UIR.style.M3_TextAppearance_Body1_Medium
            ), 0, textLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            ForegroundColorSpan(textColor),
            0,
            textLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This span covers only the token character and is set after the two full-length spans.
        text.setSpan(tokenSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    fun getUserLinkStyle(context: Context, textLink: CharSequence): SpannableString {
        val tokenColor = ContextCompat.getColor(context, R.color.text_link_user_token_color)
        val textColor = ContextCompat.getColor(context, R.color.text_link_user_text_color)
        val text = SpannableString(textLink)
        text.setSpan(
            TextAppearanceSpan(
                context,
                UIR.style.M3_TextAppearance_Body1_Medium
            ), 0, textLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            ForegroundColorSpan(textColor),
            0,
            textLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This span is added after the full-length ForegroundColorSpan, so its colour shows on the
        // first character. For a 5-character link, index 0 gets tokenColor and indexes 1 to 4 get
        // textColor.
        text.setSpan(ForegroundColorSpan(tokenColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    fun getProductLinkStyle(context: Context, textLink: CharSequence): SpannableString {
        val tokenColor = ContextCompat.getColor(context, R.color.text_link_product_token_color)
        val textColor = ContextCompat.getColor(context, R.color.text_link_product_text_color)
        val text = SpannableString(textLink)
        text.setSpan(
            TextAppearanceSpan(
                context,
                UIR.style.M3_TextAppearance_Body1_Medium
            ), 0, textLink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            ForegroundColorSpan(textColor),
            0,
            textLink.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The layering is the same as in the user style: only the token character gets tokenColor.
        text.setSpan(ForegroundColorSpan(tokenColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
