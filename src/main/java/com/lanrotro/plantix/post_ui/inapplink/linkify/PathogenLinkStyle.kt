/*
 * Styles a link as a pathogen tag. terminateToken makes sure the text starts with the pathogen
 * token, and applyLinkStyleTo styles it with the leading icon turned on, unlike the user and
 * product styles.
 */
package com.lanrotro.plantix.post_ui.inapplink.linkify

import android.content.Context
import com.lanrotro.plantix.domain.community.CommunityTagType

class PathogenLinkStyle(
    override val start: Int,
    override val end: Int,
    override val clickListener: TextStyle.OnLinkClickListener
) : TextStyle {

    override fun terminateToken(original: CharSequence): CharSequence {
        // original must be non-empty, since index 0 is read. Text without the token gets it
        // prepended, so a 4-character name becomes 5 characters.
        return if (original[0] == CommunityTagType.PATHOGEN.token) {
            original
        } else {
            "${CommunityTagType.PATHOGEN.token}${original}"
        }
    }

    override fun applyLinkStyleTo(context: Context, tokenizedLinkText: CharSequence): CharSequence {
        return CommunityTagTypePresentation.getStyledTextLink(
            tagType = CommunityTagType.PATHOGEN,
            textLink = tokenizedLinkText,
            context = context,
            useLeadingIcon = true
        )
    }
}
