/*
 * Wires the child views of a CurrentWeatherView into its fields by id, including a min/max
 * temperature text and a background view, and releases them on unbind.
 */
package com.lanrotro.plantix.weather.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CurrentWeatherView_ViewBinding implements Unbinder {
    public CurrentWeatherView target;

    @UiThread
    public CurrentWeatherView_ViewBinding(CurrentWeatherView target, View source) {
        this.target = target;

        // These ids use the weather_currently_ prefix, not the home card's weather_currently_home_
        // one, so the two binding classes are tied to different layouts.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_date, "field 'dateTv'", TextView.class);
        target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_temperature, "field 'temperatureTv'", TextView.class);
        target.minMaxTemperatureTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_minMaxTemperatures, "field 'minMaxTemperatureTv'", TextView.class);
        target.sunsetTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_sunset, "field 'sunsetTv'", TextView.class);
        target.activityTipTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_activityTip, "field 'activityTipTv'", TextView.class);
        target.summaryTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_summary, "field 'summaryTv'", TextView.class);
        target.rainProbTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_rain_prob, "field 'rainProbTv'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.weather_currently_icon, "field 'iconImageView'", ImageView.class);
        // The background is looked up as a plain View with no type check, unlike the other eight
        // fields, so any kind of view is accepted under that id.
        target.background = Utils.findRequiredView(source, R.id.weather_currently_background, "field 'background'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds the target already null and throws "Bindings already cleared.".
        CurrentWeatherView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields are cleared, matching the nine that the constructor assigns.
        target.dateTv = null;
        target.temperatureTv = null;
        target.minMaxTemperatureTv = null;
        target.sunsetTv = null;
        target.activityTipTv = null;
        target.summaryTv = null;
        target.rainProbTv = null;
        target.iconImageView = null;
        target.background = null;
    }
}
