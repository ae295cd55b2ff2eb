/*
 * Declares named public static int constants that are not final, each set where it is declared;
 * the values increase as the names do in sorted order.
 */
package com.lanrotro.plantix.home;

public final class R$layout {
  public static int dialog_add_crop = 2131558659;

  public static int fragment_home = 2131558849;

  /**
   * The twelve fields from home_feature_button_group through home_item_video hold consecutive
   * values, 2131558880 through 2131558891.
   */
  public static int home_feature_button_group = 2131558880;

  public static int home_feature_button_single_line_view = 2131558881;

  public static int home_feature_button_two_line_view = 2131558882;

  public static int home_focus_crop_item = 2131558883;

  public static int home_item_advertisement_item = 2131558884;

  public static int home_item_dukaan_quality_checked = 2131558885;

  public static int home_item_focus_crops = 2131558886;

  public static int home_item_gallery_head = 2131558887;

  public static int home_item_gallery_image = 2131558888;

  public static int home_item_health_check = 2131558889;

  public static int home_item_profit_calculator = 2131558890;

  public static int home_item_video = 2131558891;

  public static int main_fab_chat_bot = 2131558921;

  public static int partner_promotion_item = 2131558996;
}
