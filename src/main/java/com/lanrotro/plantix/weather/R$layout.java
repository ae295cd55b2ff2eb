/*
 * Integer layout resource ids for the weather screens, listed in name order with rising values.
 */
package com.lanrotro.plantix.weather;

public final class R$layout {
  /**
   * Same name as the layout that ActivityWeatherBinding.inflate reads through R.layout.
   */
  public static int activity_weather = 2131558505;

  public static int fragment_weather_spray_times_explanation = 2131558868;

  /**
   * Same name as the layout that SprayTimeItemBinding.inflate inflates.
   */
  public static int spray_time_item = 2131559108;

  /**
   * Same name as the layout that WeatherAdvertisementItemBinding.inflate inflates.
   */
  public static int weather_advertisement_item = 2131559125;

  public static int weather_currently_template = 2131559126;

  public static int weather_error_item = 2131559127;

  public static int weather_forecast_day_item = 2131559128;

  public static int weather_forecast_item = 2131559129;

  public static int weather_loading_item = 2131559130;

  public static int weather_permission_item = 2131559131;

  public static int weather_spray_times_explanation_can_i_trust_this_item = 2131559133;

  public static int weather_spray_times_explanation_how_does_it_work_item = 2131559135;

  public static int weather_spray_times_explanation_what_is_this_item = 2131559137;

  public static int weather_spray_times_item = 2131559139;
}
