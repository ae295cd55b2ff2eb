/*
 * Maps layout names to int values through public static fields that are not final. Names are
 * ordered by character code and values ascend in the same order. Values are unique but not
 * contiguous, so neighbouring names can skip numbers.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$layout {
  /**
   * A name that is a prefix of another comes first: activity_dukaan has 2131558479 and
   * activity_dukaan_feedback has 2131558480.
   */
  public static int activity_dukaan = 2131558479;

  public static int activity_dukaan_feedback = 2131558480;

  public static int dialog_dukaan_feedback = 2131558667;

  public static int dialog_dukaan_teaser = 2131558668;

  public static int dukaan_category_description_item = 2131558690;

  public static int dukaan_category_head_item = 2131558691;

  public static int dukaan_empty_category_callout_item = 2131558692;

  public static int dukaan_home_advertisement_item = 2131558693;

  public static int dukaan_home_available_head_item = 2131558694;

  public static int dukaan_home_banners_item = 2131558695;

  public static int dukaan_home_browse_shops_item = 2131558696;

  public static int dukaan_home_empty_item = 2131558697;

  public static int dukaan_home_error_item = 2131558698;

  public static int dukaan_home_find_shops_item = 2131558699;

  public static int dukaan_home_loading_item = 2131558700;

  public static int dukaan_home_location_item = 2131558701;

  public static int dukaan_home_other_head_item = 2131558702;

  public static int dukaan_home_recently_viewed_products_item = 2131558703;

  public static int dukaan_home_shop_item = 2131558704;

  public static int dukaan_home_shop_row = 2131558705;

  public static int dukaan_home_shop_row_head_item = 2131558706;

  public static int dukaan_home_shop_row_item = 2131558707;

  public static int dukaan_home_verified_head_item = 2131558708;

  public static int dukaan_home_video_item = 2131558709;

  /**
   * 2131558710 is skipped between dukaan_home_video_item at 2131558709 and this field at
   * 2131558711.
   */
  public static int dukaan_inline_error_item = 2131558711;

  public static int dukaan_join_partner_item = 2131558712;

  /**
   * 2131558714 is absent between this field at 2131558713 and dukaan_product_description_item at
   * 2131558715.
   */
  public static int dukaan_product_advertisement_item = 2131558713;

  public static int dukaan_product_description_item = 2131558715;

  public static int dukaan_product_details_inline_error_item = 2131558716;

  public static int dukaan_product_details_location_item = 2131558717;

  public static int dukaan_product_details_media_head = 2131558718;

  public static int dukaan_product_details_media_image_item = 2131558719;

  public static int dukaan_product_details_media_video_item = 2131558720;

  public static int dukaan_product_details_no_shops_nearby_item = 2131558721;

  public static int dukaan_product_details_quality_checked_item = 2131558722;

  public static int dukaan_product_details_show_more_button = 2131558723;

  public static int dukaan_product_details_videos_item = 2131558724;

  public static int dukaan_product_head = 2131558725;

  public static int dukaan_product_nearby_shops_head_item = 2131558726;

  public static int dukaan_product_request_product_item = 2131558727;

  /**
   * The values jump from 2131558727 to 2131558732 here. Underscore sorts before s, so
   * dukaan_product_shop_item comes before dukaan_product_shops_loading_item at 2131558733.
   */
  public static int dukaan_product_shop_item = 2131558732;

  public static int dukaan_product_shops_loading_item = 2131558733;

  public static int dukaan_shop_nav_button = 2131558744;

  /**
   * The twelve names that start with fragment_dukaan_ run consecutively from 2131558831 through
   * 2131558842.
   */
  public static int fragment_dukaan_pathogen_products = 2131558831;

  public static int fragment_dukaan_product_category = 2131558832;

  public static int fragment_dukaan_product_details = 2131558833;

  public static int fragment_dukaan_product_request_contact_details = 2131558834;

  public static int fragment_dukaan_product_request_submit = 2131558835;

  public static int fragment_dukaan_recently_viewed_products = 2131558836;

  public static int fragment_dukaan_shop = 2131558837;

  public static int fragment_dukaan_shop_product_category = 2131558838;

  public static int fragment_dukaan_shop_product_details = 2131558839;

  public static int fragment_dukaan_shop_products = 2131558840;

  public static int fragment_dukaan_shop_retailer_details = 2131558841;

  public static int fragment_dukaan_shops = 2131558842;

  /**
   * fragment_home_dukaan, at 2131558850, follows the fragment_dukaan_ run after a gap of eight.
   */
  public static int fragment_home_dukaan = 2131558850;

  public static int fragment_shop_contact = 2131558867;

  public static int loading_page_indicator = 2131558915;
}
