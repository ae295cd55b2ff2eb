/*
 * Holds one menu resource id, named for the weather activity.
 */
package com.lanrotro.plantix.weather;

public final class R$menu {
  public static int menu_weather_activity = 2131689493;
}
