/*
 * Styles a link as a user tag. terminateToken makes sure the user token leads the text, and
 * applyLinkStyleTo applies the user colours from CommunityTagTypePresentation.
 */
package com.lanrotro.plantix.post_ui.inapplink.linkify

import android.content.Context
import com.lanrotro.plantix.domain.community.CommunityTagType

class UserLinkStyle(
    override val start: Int,
    override val end: Int,
    override val clickListener: TextStyle.OnLinkClickListener
) : TextStyle {

    override fun terminateToken(original: CharSequence): CharSequence {
        // Index 0 is read, so original must hold at least one character.
        return if (original[0] == CommunityTagType.USER.token) {
            original
        } else {
            "${CommunityTagType.USER.token}${original}"
        }
    }

    override fun applyLinkStyleTo(context: Context, tokenizedLinkText: CharSequence): CharSequence {
        return CommunityTagTypePresentation.getStyledTextLink(
            tagType = CommunityTagType.USER,
            textLink = tokenizedLinkText,
            context = context
        )
    }
}
