/*
 * Wires a WeatherActivity's content RecyclerView and swipe-refresh layout from a source view, and
 * clears both fields on unbind. The constructor must run before unbind, and unbind can succeed
 * only once.
 */
package com.lanrotro.plantix.weather.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  public WeatherActivity target;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that message.
    target.content = Utils.findRequiredViewAsType(source, R.id.activity_weather_contentRv, "field 'content'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_weather_swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind reaches this throw because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail fast.
    this.target = null;

    target.content = null;
    target.swipeRefreshLayout = null;
  }
}
