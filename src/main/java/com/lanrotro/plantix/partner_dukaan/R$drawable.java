/*
 * Maps five drawable names to int values through public static fields. The fields are not final,
 * so any class can reassign them and none can be a switch case label.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$drawable {
  public static int dukaan_details_media_head_video_overlay_background = 2131231111;

  public static int dukaan_map_background = 2131231117;

  public static int dukaan_product_image_placeholder_large = 2131231123;

  public static int like_button_tooltip_highlight_background = 2131231469;

  public static int owner_image_placeholder = 2131231554;
}
