/*
 * Builds the meta line shown for a community post. It takes a relative posting time and can follow
 * it with a crop tag, drawn as a small icon plus the crop's localized name. When a crop is given,
 * the pieces go through a SpannableStringBuilder so that the icon span covers only the name;
 * otherwise the time text is wrapped alone.
 */
package com.lanrotro.plantix.community.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.date_ui.DateHelper;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.ui.utils.UiUtils;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;

public final class PostSpannableUtil {

    /**
     * The result is empty when postTime is not positive and cropTag is null. With postTime 0 and a
     * crop, the result holds only the icon and crop name, with no separator.
     */
    public static Spannable createDateTagSpannable(long postTime, @Nullable Crop cropTag, Context context) {
        String postedText;
        // A non-positive time is treated as unknown, so no relative text is produced.
        if (postTime > 0) {
            // The relative text is computed against the clock at call time, so the same post
            // yields different text as time passes.
            postedText = DateHelper.getFormattedRelative(context, System.currentTimeMillis(), postTime);
        } else {
            postedText = "";
        }
        Spannable spannable;
        if (cropTag != null) {
            // The icon is 12dp square with a 2dp gap before the name, converted to pixels.
            int drawableSize = (int) UiUtils.dpToPx(12);
            int drawablePadding = (int) UiUtils.dpToPx(2);
            CropPresenter cropPresenter = CropPresentation.get(cropTag);
            SpannableStringBuilder builder = new SpannableStringBuilder(postedText);
            // spannable and builder are the same object, so the appends below become part of the
            // returned value.
            spannable = builder;
            Drawable iconDrawable = ContextCompat.getDrawable(context, cropPresenter.getDrawableRes());
            // getDrawable may return null; the span then gets a null start drawable and no bounds
            // are set.
            if (iconDrawable != null) {
                iconDrawable.setBounds(0, 0, drawableSize, drawableSize);
            }
            SmartTextStyleSpan spanStyle = new SmartTextStyleSpan()
                    .setDrawableStart(iconDrawable)
                    .setDrawablePaddingEnd(drawablePadding);

            // The dot separator is added only when time text precedes it, so a crop-only line does
            // not start with a dot.
            if (postTime > 0) {
                builder.append(" ").append("•").append(" ");
            }
            // The style span covers exactly the appended name, and with EXCLUSIVE_EXCLUSIVE text
            // added later would not take it on.
            builder.append(context.getString(cropPresenter.getNameRes()), spanStyle, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a crop tag, the time text becomes a SpannableString with no spans.
            spannable = new SpannableString(postedText);
        }
        return spannable;
    }
}
