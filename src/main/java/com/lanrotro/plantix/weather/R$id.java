/*
 * Integer view ids for the weather screens, one public static field per id. Their names match the
 * R.id names that the view bindings below use to find child views and to name a missing one in
 * their error message. The fields are not final, so their values can be reassigned at runtime.
 */
package com.lanrotro.plantix.weather;

/**
 * Fields are listed in name order and their values rise strictly with that order, so no two ids
 * here share a value.
 */
public final class R$id {
  /**
   * Same name as the first id that ActivityWeatherBinding.bind checks.
   */
  public static int appbar_layout = 2131362066;

  public static int barrier = 2131362122;

  public static int button = 2131362194;

  public static int can_i_trust_this_text = 2131362249;

  public static int can_i_trust_this_title = 2131362250;

  public static int change_temp_unit_item = 2131362270;

  public static int close_button = 2131362307;

  public static int collapsing_toolbar = 2131362314;

  public static int conditions_title = 2131362339;

  /**
   * Both ActivityWeatherBinding and FragmentWeatherSprayTimesExplanationBinding use the name
   * content, each to look up a view under its own root.
   */
  public static int content = 2131362356;

  public static int current_weather = 2131362439;

  public static int day_name = 2131362452;

  /**
   * The delta_t ids from here to delta_t_unit form one set: values flow, explanation texts, spray
   * icons and labels, title, barrier and unit. The rain and wind sets below follow a similar
   * pattern, while delta_t alone adds lower and upper variants and a graph image.
   */
  public static int delta_t_condition_values_flow = 2131362507;

  public static int delta_t_explanation = 2131362508;

  public static int delta_t_explanation_text = 2131362509;

  public static int delta_t_explanation_title = 2131362510;

  public static int delta_t_graph_image = 2131362511;

  public static int delta_t_spray_bad_icon = 2131362512;

  public static int delta_t_spray_bad_lower_label = 2131362513;

  public static int delta_t_spray_bad_upper_label = 2131362514;

  public static int delta_t_spray_careful_icon = 2131362515;

  public static int delta_t_spray_moderate_lower_icon = 2131362516;

  public static int delta_t_spray_moderate_upper_icon = 2131362517;

  public static int delta_t_spray_optimal_icon = 2131362518;

  public static int delta_t_spray_optimal_label = 2131362519;

  public static int delta_t_title = 2131362520;

  public static int delta_t_title_barrier = 2131362521;

  public static int delta_t_unit = 2131362522;

  public static int dialog_title = 2131362585;

  public static int forecast_days = 2131362801;

  public static int how_does_it_work_text = 2131362877;

  public static int how_does_it_work_title = 2131362878;

  /**
   * icon and time are the two ids that SprayTimeItemBinding.bind looks up.
   */
  public static int icon = 2131362883;

  public static int image = 2131362891;

  public static int info_icon = 2131362923;

  public static int moderate_conditions_icon = 2131363122;

  public static int moderate_conditions_text = 2131363123;

  public static int optimal_conditions_icon = 2131363262;

  public static int optimal_conditions_text = 2131363263;

  public static int overview = 2131363271;

  /**
   * Rain set: condition values flow, hint, explanation, bad/careful/optimal icon and label pairs,
   * then title, title barrier and unit.
   */
  public static int rain_condition_values_flow = 2131363480;

  public static int rain_conditions_hint = 2131363481;

  public static int rain_explanation = 2131363482;

  public static int rain_spray_bad_icon = 2131363483;

  public static int rain_spray_bad_label = 2131363484;

  public static int rain_spray_careful_icon = 2131363485;

  public static int rain_spray_careful_label = 2131363486;

  public static int rain_spray_optimal_icon = 2131363487;

  public static int rain_spray_optimal_label = 2131363488;

  public static int rain_title = 2131363489;

  public static int rain_title_barrier = 2131363490;

  public static int rain_unit = 2131363491;

  /**
   * The nine ids from here to spray_time_good_label, plus spray_times_label_flow, are the ten that
   * SprayTimeLegendBinding.bind reads; spray_time_legend and spray_times_list sit in the same name
   * range but are not read there.
   */
  public static int spray_time_bad = 2131363715;

  public static int spray_time_bad_icon = 2131363716;

  public static int spray_time_bad_label = 2131363717;

  public static int spray_time_careful = 2131363720;

  public static int spray_time_careful_icon = 2131363721;

  public static int spray_time_careful_label = 2131363722;

  public static int spray_time_good = 2131363726;

  public static int spray_time_good_icon = 2131363727;

  public static int spray_time_good_label = 2131363728;

  public static int spray_time_legend = 2131363730;

  public static int spray_times_label_flow = 2131363734;

  public static int spray_times_list = 2131363735;

  public static int summary = 2131363780;

  public static int swipe_refresh = 2131363794;

  public static int time = 2131363863;

  public static int title = 2131363865;

  public static int toolbar = 2131363879;

  public static int unfavourable_conditions_icon = 2131363932;

  public static int unfavourable_conditions_text = 2131363933;

  /**
   * The weather_currently ids name the date, icon, min/max temperatures, rain probability, sunset
   * and temperature of a current weather block.
   */
  public static int weather_currently_date = 2131364015;

  public static int weather_currently_icon = 2131364016;

  public static int weather_currently_minMaxTemperatures = 2131364017;

  public static int weather_currently_rain_probability = 2131364018;

  public static int weather_currently_sunset = 2131364019;

  public static int weather_currently_temperature = 2131364020;

  public static int weather_icon = 2131364021;

  public static int weather_permission_item_btn = 2131364028;

  public static int weather_permission_item_text = 2131364029;

  public static int weather_temp = 2131364031;

  public static int what_is_this_text = 2131364050;

  public static int what_is_this_title = 2131364051;

  /**
   * Wind set, with the same suffixes as the rain set from condition_values_flow through unit.
   */
  public static int wind_condition_values_flow = 2131364055;

  public static int wind_conditions_hint = 2131364056;

  public static int wind_explanation = 2131364057;

  public static int wind_spray_bad_icon = 2131364058;

  public static int wind_spray_bad_label = 2131364059;

  public static int wind_spray_careful_icon = 2131364060;

  public static int wind_spray_careful_label = 2131364061;

  public static int wind_spray_optimal_icon = 2131364062;

  public static int wind_spray_optimal_label = 2131364063;

  public static int wind_title = 2131364064;

  public static int wind_title_barrier = 2131364065;

  public static int wind_unit = 2131364066;
}
