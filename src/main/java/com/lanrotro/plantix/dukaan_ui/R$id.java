/*
 * Holds int view id resources for the dukaan_ui package, one public static non-final field per
 * name. Code finds a view through these names, so renaming a field breaks every lookup that uses
 * it.
 */
package com.lanrotro.plantix.dukaan_ui;

public final class R$id {
  /**
   * Every value in this class is distinct, so no two names resolve to the same view id.
   */
  public static int banner_text = 2131362119;

  public static int banner_title = 2131362120;

  public static int bottom_barrier = 2131362159;

  /**
   * Short generic names such as button, head, icon and text sit alongside prefixed ones like
   * product_ and shop_counter_, so a change has to match the exact name.
   */
  public static int button = 2131362194;

  public static int content_group = 2131362358;

  public static int head = 2131362835;

  public static int icon = 2131362883;

  public static int pager = 2131363287;

  public static int play_button = 2131363343;

  public static int product_brand = 2131363401;

  public static int product_content = 2131363407;

  public static int product_description = 2131363408;

  public static int product_highlight_plantix = 2131363413;

  public static int product_image = 2131363415;

  public static int product_likes = 2131363417;

  public static int product_load_progress = 2131363418;

  public static int product_name = 2131363419;

  public static int product_open_icon = 2131363421;

  public static int product_view = 2131363428;

  public static int quality_checked_badge = 2131363457;

  public static int search_result = 2131363573;

  public static int search_view = 2131363576;

  /**
   * The three shop_counter ids belong together as a flow, an indicator and a text.
   */
  public static int shop_counter_flow = 2131363624;

  public static int shop_counter_indicator = 2131363625;

  public static int shop_counter_text = 2131363626;

  public static int text = 2131363828;

  public static int text_overlay_list = 2131363845;

  public static int thumb_overlay = 2131363859;

  public static int thumb_view = 2131363860;

  public static int video_overlay = 2131363983;

  public static int video_title = 2131363986;

  public static int view_lab_test_products_button = 2131363994;
}
