/*
 * Builds weather tip text with the inserted values in bold. The tip, and for forecasts the
 * forecast too, is uppercased in the default locale and formatted into a string resource that is
 * chosen by whether conditions are good. Span offsets are worked out from placeholder positions in
 * the unformatted resource. getForecastFarmingTip relies on getStartIndices to turn those raw
 * positions into positions in the formatted text.
 */
package com.lanrotro.plantix.weather.util;

import static android.graphics.Typeface.BOLD;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanrotro.plantix.res.R;

import java.util.Locale;

public final class WeatherStringHelper {
    public static CharSequence getTodayFarmingTip(@NonNull String farmingTip,boolean isGood, Context context) {
        @StringRes int resId = isGood ? R.string.weather_today_farming_tip_good : R.string.weather_today_farming_tip_bad;
        String baseString = context.getString(resId);

        // A positional "%1$s" does not contain "%s", so a resource using only that form is
        // rejected here.
        if(!baseString.contains("%s")) {
            throw new IllegalArgumentException("Base string is not correct, it needs to contains a '%s' placeholder. baseString = '" + baseString + "'");
        }

        // Text before the placeholder is left unchanged by formatting, so its raw offset is where
        // the tip starts in the result; "Good day to %s" gives 12.
        int startIndex = baseString.indexOf("%s");
        // Length is taken from the uppercased tip, which is the text actually inserted, because
        // uppercasing can change a string's length.
        int endIndex = startIndex + farmingTip.toUpperCase(Locale.getDefault()).length();

        String baseStringWithFarmingTip = String.format(baseString, farmingTip.toUpperCase(Locale.getDefault()));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(baseStringWithFarmingTip);
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static CharSequence getForecastFarmingTip(String forecast, @NonNull String farmingTip, boolean isGood, Context context) {
        @StringRes int resId = isGood ? R.string.weather_farming_tip_good : R.string.weather_farming_tip_bad;
        String baseString = context.getResources().getString(resId);
        String farmingTipUpper = farmingTip.toUpperCase(Locale.getDefault());
        String forecastUpper = forecast.toUpperCase(Locale.getDefault());
        String baseStringWithFarmingTip = String.format(baseString, forecastUpper, farmingTipUpper);

        // The uppercased values are passed because their lengths decide how far the later
        // placeholder shifts.
        int[] startIndices = getStartIndices(baseString, forecastUpper, farmingTipUpper);
        int forecastStartIndex = startIndices[0];
        int farmingTipStartIndex = startIndices[1];

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(baseStringWithFarmingTip);
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), forecastStartIndex, forecastStartIndex + forecastUpper.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(BOLD), farmingTipStartIndex, farmingTipStartIndex + farmingTipUpper.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static int[] getStartIndices(@NonNull String baseString, @NonNull String forecast, @NonNull String farmingTip) {
        // Both positional placeholders must be present, or an IllegalArgumentException is thrown.
        if(!baseString.contains("%1$s") || !baseString.contains("%2$s")) {
            throw new IllegalArgumentException("Base string is not correct, it needs to contains a '%1$s' and '%2$s' placeholder. baseString = '" + baseString + "'");
        }
        int forecastStartIndex;
        int farmingTipStartIndex;
        // The later placeholder is shifted by the earlier one being replaced: its 4 chars become the inserted text.
        if (baseString.indexOf("%1$s") < baseString.indexOf("%2$s")) {
            forecastStartIndex = baseString.indexOf("%1$s");
            // Example: "%1$s: %2$s" with forecast "SUNNY" puts %2$s at 6, so the tip starts at 6 -
            // 4 + 5 = 7.
            farmingTipStartIndex = baseString.indexOf("%2$s") - 4 + forecast.length();
        } else {
            forecastStartIndex = baseString.indexOf("%1$s") - 4 + farmingTip.length();
            farmingTipStartIndex = baseString.indexOf("%2$s");
        }
        // The order is always forecast then tip, whichever comes first in the text.
        return new int[] {forecastStartIndex, farmingTipStartIndex};
    }
}
