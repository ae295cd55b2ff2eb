/*
 * Builds the caption under a post. The caption is a relative date, then, when a crop is given, a
 * bullet and the crop's translated name carrying a SmartTextStyleSpan that puts the crop icon and
 * a small padding before it.
 */
package com.lanrotro.plantix.forum.post.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;
import com.lanrotro.plantix.util.DateUtil;

public final class PostSpannableUtil {

    public static Spannable createDateTagSpannable(long timestamp, Hosts crop, Context context) {
        // A timestamp of zero or less means no date, so the caption starts straight with the crop
        // name, or is empty when crop is null too.
        String dateString = timestamp > 0 ? DateUtil.getFormattedRelative(context, System.currentTimeMillis(), timestamp) : "";

        if (crop != null) {
            Resources res = context.getResources();
            int iconSize = res.getDimensionPixelSize(R.dimen.d_12dp);
            int iconPadding = res.getDimensionPixelSize(R.dimen.d_2dp);

            SpannableStringBuilder plantNameSpannable = new SpannableStringBuilder(dateString);

            Drawable cropIcon = ContextCompat.getDrawable(context, crop.iconRes);

            if (cropIcon != null) {
                // The icon is drawn at 12dp only after its bounds are set; a missing icon stays
                // null and is passed to the span as is.
                cropIcon.setBounds(0, 0, iconSize, iconSize);
            }

            SmartTextStyleSpan cropSpan = new SmartTextStyleSpan()
                    .setDrawableStart(cropIcon)
                    .setDrawablePaddingEnd(iconPadding);

            // The separator is added only when a date precedes it, so a crop-only caption never
            // starts with a bullet.
            if (timestamp > 0) {
                plantNameSpannable.append(" ").append("•").append(" ");
            }

            // The span covers just the crop name, so the icon and padding attach to the name
            // rather than to the date.
            plantNameSpannable.append(
                    context.getString(crop.translatedRes),
                    cropSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            return plantNameSpannable;
        }
        return new SpannableString(dateString);
    }
}
