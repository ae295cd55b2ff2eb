/*
 * Maps an integer tag type to display text: types 0, 1 and 2 delegate to
 * CommunityTagTypePresentation's pathogen, user and product link styles, and any other value
 * returns the text unchanged.
 */
package com.lanrotro.plantix.post_ui.inapplink.autocomplete;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.post_ui.inapplink.linkify.CommunityTagTypePresentation;

import timber.log.Timber;

public final class TagTypes {

    @NonNull
    public static CharSequence getTextStyled(@NonNull Context ctx, int type, @NonNull CharSequence displayText) {
        switch (type) {
            case 0:
                return CommunityTagTypePresentation.INSTANCE.getPathogenLinkStyle(ctx, displayText, false);
            case 1:
                return CommunityTagTypePresentation.INSTANCE.getUserLinkStyle(ctx, displayText);
            case 2:
                return CommunityTagTypePresentation.INSTANCE.getProductLinkStyle(ctx, displayText);
            case -1:
                // No styling for this type.
                return displayText;
            // An unknown type is logged as an error through Timber but still yields the plain
            // text, so styling never throws here.
            default:
                Timber.e("Can't find style for replacement of type: " + type + ".");
                return displayText;

        }
    }
}
