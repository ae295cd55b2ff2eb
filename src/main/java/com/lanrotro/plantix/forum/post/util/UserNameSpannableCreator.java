/*
 * Builds styled user-name labels for forum posts and comments. Each label starts with the
 * capitalized name, cut to at most 20 characters, in a text-button style. Comment labels then add
 * a bullet and the reputation number with a tinted icon. Post labels add a grey bullet and a grey
 * location cut to 25 characters, but only when a location is given. Each private helper returns a
 * self-contained styled piece, which the public methods append in order.
 */
package com.lanrotro.plantix.forum.post.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.lanrotro.plantix.util.StringUtils;

public final class UserNameSpannableCreator {

    /**
     * Here the bullet is always added and has no colour span, since the reputation int always
     * yields some text.
     */
    public static Spannable createCommentUserName(Context context, UserProfile userProfile) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(createUserName(context, userProfile.getName()));
        spannable.append(" \u2022 ");
        spannable.append(createReputationExtension(context, userProfile.getReputation()));
        return spannable;
    }

    public static Spannable createPostUserName(Context context, String userName, String userLocation) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(createUserName(context, userName));
        CharSequence userLocationSpannable = createLanguageExtension(context, userLocation);
        // An empty result means the location was null or empty; skipping here keeps the label from
        // ending in a dangling bullet.
        if(userLocationSpannable.length() > 0) {
            spannable.append(
                    " \u2022 ",
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.medium_grey)),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannable.append(userLocationSpannable);
        }
        return spannable;
    }

    private static Spannable createReputationExtension(Context context, int reputation) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        Resources res = context.getResources();
        int imageSize = res.getDimensionPixelSize(R.dimen.d_16dp);
        int iconPadding = res.getDimensionPixelSize(R.dimen.d_4dp);
        // One grey is used for both the number text and the icon tint so the two match.
        int color = ContextCompat.getColor(context, R.color.rock_grey);
        SmartTextStyleSpan imageSpan = new SmartTextStyleSpan();
        imageSpan.setTextColor(color);
        Drawable drawable = AppCompatResources.getDrawable(context, com.lanrotro.plantix.R.drawable.ic_reputation);
        if (drawable != null) {
            // mutate gives this drawable its own state, so tinting it leaves other users of the
            // icon untouched; wrap lets tinting work on older platform versions.
            drawable = DrawableCompat.wrap(drawable.mutate());
            drawable.setBounds(0, 0, imageSize, imageSize);
            DrawableCompat.setTint(drawable, color);
            imageSpan.setDrawableStart(drawable)
                    .setDrawablePaddingEnd(iconPadding);
        }
        TextAppearanceSpan smallTextSpan = new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Subtitle3);
        spannable.append(String.valueOf(reputation), smallTextSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon span covers exactly the digits, found by reading back the style span's range.
        // For reputation 120 that range is 0 to 3.
        spannable.setSpan(
                imageSpan,
                spannable.getSpanStart(smallTextSpan),
                spannable.getSpanEnd(smallTextSpan),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    private static Spannable createUserName(Context context, String userName) {
        CharSequence shortName = cutName(StringUtils.capitalize(userName));
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(
                shortName,
                new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_TextButton),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannable;
    }

    private static CharSequence createLanguageExtension(Context context, String location) {
        if(location != null && !location.isEmpty()) {
            CharSequence shortLocation = cutLocation(location);
            SpannableStringBuilder spannable = new SpannableStringBuilder();

            // Style and grey colour are two spans over the same range, located through the style
            // span just appended.
            TextAppearanceSpan smallTextSpan = new TextAppearanceSpan(context, com.lanrotro.plantix.R.style.Plantix_Subtitle3);
            spannable.append(shortLocation, smallTextSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.medium_grey)),
                    spannable.getSpanStart(smallTextSpan),
                    spannable.getSpanEnd(smallTextSpan),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return spannable;
        } else {
            return "";
        }
    }

    private static CharSequence cutName(String userName) {
        // Names over 20 characters keep their first 19 plus an ellipsis. A 25-character name
        // becomes 19 characters and "…", which is 20 in all.
        if (userName.length() > 20) {
            return userName.substring(0, 19) + "\u2026";
        } else {
            return userName;
        }
    }

    private static CharSequence cutLocation(String location) {
        // Same rule with a limit of 25: a 30-character location keeps 24 characters plus the
        // ellipsis, while exactly 25 stays whole.
        if (location.length() > 25) {
            return location.substring(0, 24) + "\u2026";
        } else {
            return location;
        }
    }
}
