/*
 * A weather card that inflates its own layout, binds its child views and fills them from a
 * CurrentWeather: date, temperature in a chosen unit, sunset time, summary, rain chance, an
 * optional farming tip and a condition icon. showFakeWeather blanks the same views instead, and
 * isFakeWeatherShown records which of the two calls ran last. createFarmingTip builds the tip line
 * with the activity title in bold capitals.
 */
package com.lanrotro.plantix.weather.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.domain.unit.TemperatureUnit;
import com.lanrotro.plantix.unit.TemperatureUnitMapper;
import com.lanrotro.plantix.weather.data.FarmingTip;
import com.lanrotro.plantix.weather.data.WeatherIcon;
import com.lanrotro.plantix.weather.repository.CurrentWeather;
import com.lanrotro.plantix.weather.util.TemperatureUnitHelper;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CurrentWeatherHomeView extends ConstraintLayout {

    public boolean isFakeWeatherShown;

    @BindView(R.id.weather_currently_home_date)
    public TextView dateTv;

    @BindView(R.id.weather_currently_home_temperature)
    public TextView temperatureTv;

    @BindView(R.id.weather_currently_home_sunset)
    public TextView sunsetTv;

    @BindView(R.id.weather_currently_home_activityTip)
    public TextView activityTipTv;

    @BindView(R.id.weather_currently_home_summary)
    public TextView summaryTv;

    @BindView(R.id.weather_currently_home_rain_prob)
    public TextView rainProbTv;

    @BindView(R.id.weather_currently_home_icon)
    public ImageView iconImageView;

    public CurrentWeatherHomeView(Context context) {
        this(context, null);
    }

    public CurrentWeatherHomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentWeatherHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because ButterKnife looks the annotated views up
        // inside this layout; in the other order the lookups would find nothing.
        inflate(context, R.layout.weather_currently_home_template, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Shows the given weather; the temperature is shown in the unit the user selected.
     */
    public void bind(@NonNull CurrentWeather currentWeather) {
        // The stored unit id falls back to 2 when it is unset, and the mapper turns that id into
        // the unit passed to the two-argument bind.
        bind(currentWeather, TemperatureUnitMapper.getUnitById(PeatPreferences.SETTINGS_WEATHER_TEMP_UNIT.get(2).intValue()));
    }

    /**
     * Shows the given weather with the temperature in the given unit.
     */
    public void bind(@NonNull CurrentWeather currentWeather, @NonNull TemperatureUnit unit) {
        isFakeWeatherShown = false;
        // Both times use the device's locale formats, and Date reads getTime and getSunsetTime as
        // epoch milliseconds.
        dateTv.setText(DateFormat.getMediumDateFormat(getContext()).format(new Date(currentWeather.getTime())));
        temperatureTv.setText(TemperatureUnitHelper.getFormattedTemperature(currentWeather.getTemperature(), unit));
        sunsetTv.setText(DateFormat.getTimeFormat(getContext()).format(new Date(currentWeather.getSunsetTime())));
        summaryTv.setText(currentWeather.getSummary());
        // The probability is a fraction: 0.374 becomes 37.4, rounds to 37 and shows as "37%".
        rainProbTv.setText(Math.round(currentWeather.getRainProbability() * 100) + "%");
        Map<String, Boolean> farmingActivities = currentWeather.getFarmingActivities();
        // A null or empty map skips createFarmingTip, which would fail on an empty iterator; a
        // null tip hides the row with GONE so it takes no space.
        CharSequence farmingTip = farmingActivities == null || farmingActivities.isEmpty() ? null : createFarmingTip(farmingActivities);
        activityTipTv.setText(farmingTip);
        activityTipTv.setVisibility(farmingTip == null ? GONE : VISIBLE);
        WeatherIcon weatherIcon = WeatherIcon.byKey(currentWeather.getIcon());
        // The icon uses INVISIBLE rather than GONE, so it keeps its space in the layout when the
        // key is unknown.
        iconImageView.setVisibility(weatherIcon == null ? INVISIBLE : VISIBLE);
        if (weatherIcon != null) {
            iconImageView.setImageResource(weatherIcon.iconRes);
        }
    }

    /**
     * Shows a placeholder while no weather is known: the values are emptied and the icon hidden.
     */
    public void showFakeWeather() {
        isFakeWeatherShown = true;
        dateTv.setText(null);
        temperatureTv.setText(null);
        sunsetTv.setText(null);
        summaryTv.setText(null);
        rainProbTv.setText(null);
        activityTipTv.setText(null);
        activityTipTv.setVisibility(GONE);
        iconImageView.setVisibility(INVISIBLE);
    }

    public boolean isFakeWeatherShown() {
        return isFakeWeatherShown;
    }

    /**
     * Only the map's first entry, in the map's own iteration order, is used: its boolean picks the
     * good or bad template and its key picks the activity title.
     */
    public final CharSequence createFarmingTip(Map<String, Boolean> farmingTipMap) {
        Map.Entry<String, Boolean> farmingTip = (farmingTipMap.entrySet().iterator().next());
        FarmingTip tip = FarmingTip.byKey(farmingTip.getKey());
        // An unknown activity key yields null, which bind turns into a hidden tip row.
        if (tip == null) {
            return null;
        } else {
            boolean isGood = farmingTip.getValue();
            String resource = getResources().getString(isGood ? R.string.weather_today_farming_tip_good : R.string.weather_today_farming_tip_bad);

            String title = getResources().getString(tip.title).toUpperCase(Locale.getDefault());
            // The index of "%s" in the template is where the formatted title begins; with "Good
            // day for %s" and "WEEDING", the bold span covers characters 13 to 20.
            int location = resource.indexOf("%s");
            String tipString = String.format(resource, title);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipString);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.setSpan(styleSpan, location, location + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }
}
