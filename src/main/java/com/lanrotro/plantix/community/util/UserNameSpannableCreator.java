/*
 * Formats user names for community posts and comments as styled spannables. createUserName gives
 * the capitalized, length-limited name in the primary color and semibold subtitle style. The post
 * variant can append a muted dot and a language label, and the comment variant always appends a
 * muted dot and a reputation count with a tinted icon. Each builder appends its pieces in order
 * into a new SpannableStringBuilder, and appending a Spanned copies its spans along with the text.
 */
package com.lanrotro.plantix.community.util;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanrotro.plantix.ui.StringUtils;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;

public final class UserNameSpannableCreator {

    /**
     * The dot is added only when the language part has text, so a null or empty language leaves
     * just the styled name with no trailing separator.
     */
    @NonNull
    public static Spannable createPostUserName(Context context, @NonNull String userName, @Nullable String language) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(createUserName(context, userName));
        CharSequence languageText = createLanguageExtension(context, language);
        if (languageText.length() > 0) {
            // Only the separator gets the muted color here; the language text brings its own spans
            // from createLanguageExtension.
            content.append(" • ", new ForegroundColorSpan(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface_variant)), SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(languageText);
        }
        return content;
    }

    @NonNull
    public static Spannable createCommentUserName(Context context, @NonNull UserProfile user) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append(createUserName(context, user.getName()));
        // Unlike the post variant, the separator is always added, because a reputation int is
        // always present.
        content.append(
                " • ",
                new ForegroundColorSpan(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface_variant)),
                SPAN_EXCLUSIVE_EXCLUSIVE
        );

        content.append(createReputationExtension(context, user.getReputation()));
        return content;
    }

    /**
     * The name is capitalized and then shortened at the end with a limit of 20, before any styling
     * is applied.
     */
    @NonNull
    public static Spannable createUserName(Context context, @NonNull String userName) {
        int maxLength = 20;
        CharSequence shortenName = FcmExecutors.ellipsisTextOnEnd(StringUtils.capitalize(userName), maxLength);
        SpannableStringBuilder content = new SpannableStringBuilder();
        // Appending with a span applies the text appearance to exactly the appended range.
        content.append(shortenName, new TextAppearanceSpan(context, com.lanrotro.plantix.ui.R.style.M3_TextAppearance_Subtitle2_Semibold), SPAN_EXCLUSIVE_EXCLUSIVE);
        // content starts empty, so the range 0 to shortenName.length() is the same range as the
        // name just appended.
        content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_primary)),
                0,
                shortenName.length(),
                SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return content;
    }

    /**
     * Returns a plain empty string rather than a Spannable when there is no language, which is why
     * the return type is CharSequence.
     */
    @NonNull
    public static CharSequence createLanguageExtension(Context context, @Nullable String language) {
        // A null language and an empty one are handled alike; both give a zero-length result,
        // which createPostUserName checks.
        if (language != null && !language.isEmpty()) {
            // Language labels are shortened with a limit of 25, longer than the limit of 20 used
            // for names.
            CharSequence shortenLanguage = FcmExecutors.ellipsisTextOnEnd(language, 25);
            SpannableStringBuilder content = new SpannableStringBuilder();
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, com.lanrotro.plantix.ui.R.style.M3_TextAppearance_Body1_Medium);
            content.append(shortenLanguage, textAppearanceSpan, SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color range is read back from the appearance span, so both spans cover the same
            // characters.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface_variant)),
                    content.getSpanStart(textAppearanceSpan),
                    content.getSpanEnd(textAppearanceSpan),
                    SPAN_EXCLUSIVE_EXCLUSIVE
            );

            return content;
        } else {
            return "";
        }
    }

    @NonNull
    public static Spannable createReputationExtension(Context context, int reputation) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        int drawableSize = (int) UiUtils.dpToPx(16);
        int drawablePadding = (int) UiUtils.dpToPx(4);
        // The one muted color serves both as the text color of the style span and as the icon
        // tint.
        int iconColor = ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface_variant);
        SmartTextStyleSpan spanStyle = new SmartTextStyleSpan();
        spanStyle.setTextColor(iconColor);
        Drawable iconDrawable = AppCompatResources.getDrawable(context, com.lanrotro.plantix.res.R.drawable.ic_user_reputation);
        // If the icon can't be loaded, the span still colors the number but has no start drawable
        // or padding.
        if (iconDrawable != null) {
            // mutate gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            iconDrawable = DrawableCompat.wrap(iconDrawable.mutate());
            iconDrawable.setBounds(0, 0, drawableSize, drawableSize);
            DrawableCompat.setTint(iconDrawable, iconColor);
            spanStyle.setDrawableStart(iconDrawable).setDrawablePaddingEnd(drawablePadding);
        }
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, com.lanrotro.plantix.ui.R.style.TextAppearance_Body2_Medium);
        content.append(String.valueOf(reputation), textAppearanceSpan, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The style span is set over the appearance span's range, which is the whole number text.
        content.setSpan(
                spanStyle,
                content.getSpanStart(textAppearanceSpan),
                content.getSpanEnd(textAppearanceSpan),
                SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return content;
    }
}
