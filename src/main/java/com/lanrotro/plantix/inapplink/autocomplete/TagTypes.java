/*
 * Maps a tag token to a numeric type and styles text for that type. '#' gives type 0, styled as a
 * pathogen link, and '@' gives type 1, styled as a user link. Any other token makes the char
 * overload throw. The int overload returns the text unchanged for -1; for an unknown type it
 * reports an IllegalArgumentException through CatchedExceptionHandler and also returns the text
 * unchanged.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.inapplink.linkify.PathogenLinkStyle;
import com.lanrotro.plantix.inapplink.linkify.UserLinkStyle;

public final class TagTypes {

    public static CharSequence getTextStyled(char token, CharSequence textToReplace) {
        int type = getTagTypeByToken(token);
        return getTextStyled(type, textToReplace);
    }

    /**
     * Type -1 can only arrive through this overload, because getTagTypeByToken never returns it.
     */
    public static CharSequence getTextStyled(int type, CharSequence textToReplace) {
        switch (type) {
            // pathogen tag
            case 0: {
                return PathogenLinkStyle.styleText(textToReplace, false);
            }
            // user tag
            case 1: {
                return UserLinkStyle.styleText(textToReplace);
            }
            // invalid tag
            case -1: {
                return textToReplace;
            }
            default: {
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't find style for replacement of type: " + type + "."));
                return textToReplace;
            }
        }
    }

    private static int getTagTypeByToken(char genericTypeToken) {
        switch (genericTypeToken) {
            case '#': {
                return 0;
            }
            case '@': {
                return 1;
            }
            default: {
                throw new IllegalArgumentException("No type for token: " + genericTypeToken);
            }
        }
    }
}
