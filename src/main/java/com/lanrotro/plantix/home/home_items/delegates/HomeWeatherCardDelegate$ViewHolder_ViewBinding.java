/*
 * Connects a HomeWeatherCardDelegate.ViewHolder to the five views of the weather card: the weather
 * view, the permission group, its text and button, and the progress indicator. The constructor
 * looks up each id under the source view, and unbind clears the fields again. Each lookup fails
 * when its id is missing from the layout.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.weather.ui.CurrentWeatherHomeView;

public class HomeWeatherCardDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null so that a repeated unbind can be detected.
   */
  private HomeWeatherCardDelegate.ViewHolder target;

  @UiThread
  public HomeWeatherCardDelegate$ViewHolder_ViewBinding(HomeWeatherCardDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.weatherView = Utils.findRequiredViewAsType(source, R.id.home_card_weather_view, "field 'weatherView'", CurrentWeatherHomeView.class);
    // The permission group and the progress indicator are typed as plain View, so they are fetched
    // without a type check.
    target.permissionContent = Utils.findRequiredView(source, R.id.home_card_weather_permissionGroup, "field 'permissionContent'");
    target.permissionText = Utils.findRequiredViewAsType(source, R.id.home_card_weather_permissionText, "field 'permissionText'", TextView.class);
    target.permissionBtn = Utils.findRequiredViewAsType(source, R.id.home_card_weather_permissionBtn, "field 'permissionBtn'", AppCompatButton.class);
    target.progress = Utils.findRequiredView(source, R.id.home_card_weather_progress, "field 'progress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWeatherCardDelegate.ViewHolder target = this.target;
    // Reached on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherView = null;
    target.permissionContent = null;
    target.permissionText = null;
    target.permissionBtn = null;
    target.progress = null;
  }
}
