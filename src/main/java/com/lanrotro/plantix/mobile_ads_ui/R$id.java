/*
 * Integer resource identifiers, one per named view, for looking up the parts of the native ad
 * template layouts in the ads UI module.
 */
package com.lanrotro.plantix.mobile_ads_ui;

public final class R$id {
  public static int background = 0x7f0a013b;

  public static int body = 0x7f0a0169;

  public static int cta = 0x7f0a0285;

  public static int icon = 0x7f0a0443;

  public static int media_view = 0x7f0a051e;

  public static int native_ad_view = 0x7f0a055c;

  public static int primary = 0x7f0a0641;

  public static int rating_bar = 0x7f0a06a5;

  public static int secondary = 0x7f0a06fd;
}
