/*
 * Binds the seven child views of a CurrentWeatherHomeView to its public fields by id, and clears
 * them again on unbind.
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

public class CurrentWeatherHomeView_ViewBinding implements Unbinder {
    public CurrentWeatherHomeView target;

    @UiThread
    public CurrentWeatherHomeView_ViewBinding(CurrentWeatherHomeView target, View source) {
        this.target = target;

        // Each lookup finds the view by id and checks its type; a missing or mistyped view fails,
        // and the quoted field name appears in that error.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_date, "field 'dateTv'", TextView.class);
        target.temperatureTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_temperature, "field 'temperatureTv'", TextView.class);
        target.sunsetTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_sunset, "field 'sunsetTv'", TextView.class);
        target.activityTipTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_activityTip, "field 'activityTipTv'", TextView.class);
        target.summaryTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_summary, "field 'summaryTv'", TextView.class);
        target.rainProbTv = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_rain_prob, "field 'rainProbTv'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.weather_currently_home_icon, "field 'iconImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target and then nulling it makes a second unbind throw instead of silently
        // running twice.
        CurrentWeatherHomeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view's references to its children, so any use of them after
        // unbind fails on a null reference.
        target.dateTv = null;
        target.temperatureTv = null;
        target.sunsetTv = null;
        target.activityTipTv = null;
        target.summaryTv = null;
        target.rainProbTv = null;
        target.iconImageView = null;
    }
}
