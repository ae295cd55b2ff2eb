/*
 * Attribute array and index used to read the template-type attribute of TemplateView.
 */
package com.lanrotro.plantix.mobile_ads_ui;

public final class R$styleable {
  public static int TemplateView_gnt_template_type;

  public static int[] TemplateView = new int[] {
    0x7f040272
  };
}
