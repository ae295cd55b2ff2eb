/*
 * Holds int layout resource ids for the dukaan_ui package's banner pager, product cards and rows,
 * product search screen, and video and quality banners.
 */
package com.lanrotro.plantix.dukaan_ui;

public final class R$layout {
  public static int dukaan_banner_pager_view = 2131558689;

  public static int dukaan_product_card_item = 2131558714;

  public static int dukaan_product_search_item = 2131558728;

  /**
   * Product search has separate layout ids for the result, loading, nothing-found and sub-head
   * items.
   */
  public static int dukaan_product_search_loading_item = 2131558729;

  public static int dukaan_product_search_nothing_found_item = 2131558730;

  public static int dukaan_product_search_sub_head_item = 2131558731;

  public static int dukaan_products_row_view = 2131558734;

  public static int dukaan_promoted_product_video_item = 2131558736;

  public static int dukaan_quality_checked_banner = 2131558737;

  public static int dukaan_row_view_all_item = 2131558738;

  public static int dukaan_video_thumb_overlay_text = 2131558747;

  public static int fragment_product_search = 2131558861;
}
