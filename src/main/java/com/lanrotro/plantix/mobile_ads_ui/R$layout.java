/*
 * Integer resource identifiers for the small and medium native ad template layouts of the ads UI
 * module.
 */
package com.lanrotro.plantix.mobile_ads_ui;

public final class R$layout {
  public static int gnt_medium_template_view = 0x7f0d01d8;

  public static int gnt_small_template_view = 0x7f0d01d9;

  public static int native_ad_medium_template = 0x7f0d023b;

  public static int native_ad_small_template = 0x7f0d023c;
}
