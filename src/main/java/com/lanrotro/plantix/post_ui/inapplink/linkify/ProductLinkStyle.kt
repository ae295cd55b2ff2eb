/*
 * Styles a link as a product tag. terminateToken adds the product token when it is missing, and
 * applyLinkStyleTo applies the product colours with no leading icon.
 */
package com.lanrotro.plantix.post_ui.inapplink.linkify

import android.content.Context
import com.lanrotro.plantix.domain.community.CommunityTagType

class ProductLinkStyle(
    override val start: Int,
    override val end: Int,
    override val clickListener: TextStyle.OnLinkClickListener
) : TextStyle {

    override fun terminateToken(original: CharSequence): CharSequence {
        // Text that already starts with the token is returned unchanged, so repeated calls add the
        // token only once.
        return if (original[0] == CommunityTagType.PRODUCT.token) {
            original
        } else {
            "${CommunityTagType.PRODUCT.token}${original}"
        }
    }

    override fun applyLinkStyleTo(context: Context, tokenizedLinkText: CharSequence): CharSequence {
        return CommunityTagTypePresentation.getStyledTextLink(
            tagType = CommunityTagType.PRODUCT,
            textLink = tokenizedLinkText,
            context = context
        )
    }
}
