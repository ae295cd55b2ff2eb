/*
 * Maps element names to int values through public static fields, with names ordered by character
 * code and values ascending in that same order. The fields are not final, so each read sees the
 * current value at run time and any class can reassign a field. For the same reason no field can
 * serve as a switch case label, so code matching one of these values has to compare with if-else.
 * Every value differs from every other, so a value leads back to exactly one name in this class.
 */
package com.lanrotro.plantix.partner_dukaan;

public final class R$id {
  /**
   * The two action fields that do not start with action_to sit well apart: 2131361888 and
   * 2131361902 are 14 apart.
   */
  public static int action_feedback = 2131361888;

  public static int action_share = 2131361902;

  /**
   * The seven action_to fields take consecutive values, one apart, from 2131361913 through
   * 2131361919.
   */
  public static int action_toDukaanProductDetailsFragment = 2131361913;

  public static int action_toDukaanProductRequestContactDetailsFragment = 2131361914;

  public static int action_toDukaanProductRequestSubmitFragment = 2131361915;

  public static int action_toDukaanShop = 2131361916;

  public static int action_toDukaanShopFragment = 2131361917;

  public static int action_toDukaanShopProductCategory = 2131361918;

  public static int action_toDukaanShopProductDetails = 2131361919;

  /**
   * Values are not contiguous: the last action field has 2131361919 and address has 2131362027, a
   * jump of 108. One field's value therefore cannot be computed from another's by adding an
   * offset.
   */
  public static int address = 2131362027;

  public static int allow_button = 2131362041;

  public static int appbar_illustration = 2131362062;

  public static int appbar_illustration_click_view = 2131362063;

  public static int appbar_illustration_container = 2131362064;

  public static int appbar_layout = 2131362066;

  public static int arrow = 2131362084;

  public static int background = 2131362107;

  public static int badge = 2131362110;

  public static int badge_barrier = 2131362111;

  public static int barrier = 2131362122;

  public static int bottom_divider = 2131362161;

  public static int button = 2131362194;

  public static int button_barrier = 2131362198;

  public static int button_content = 2131362200;

  public static int button_text = 2131362206;

  public static int buttons_content_divider = 2131362211;

  public static int call_contact_button = 2131362231;

  public static int card_background = 2131362255;

  public static int card_head = 2131362257;

  public static int chevron = 2131362292;

  public static int close = 2131362306;

  public static int close_button = 2131362307;

  public static int collapsing_toolbar = 2131362314;

  public static int contact = 2131362346;

  public static int contact_bottom_button = 2131362349;

  public static int contact_bottom_button_content = 2131362350;

  public static int contact_button = 2131362351;

  public static int contact_container = 2131362352;

  public static int contact_title = 2131362354;

  public static int content = 2131362356;

  /**
   * The jump from content at 2131362356 to details at 2131362530 is 174, another sign that
   * neighbouring names do not imply neighbouring values.
   */
  public static int details = 2131362530;

  public static int distance_to_shop = 2131362606;

  /**
   * The eight names that start with dukaan and end in Fragment fall between 2131362625 and
   * 2131362634. 2131362629 and 2131362630 do not appear in this class.
   */
  public static int dukaanPathogenProductsFragment = 2131362625;

  public static int dukaanProductCategoryFragment = 2131362626;

  public static int dukaanProductDetailsFragment = 2131362627;

  public static int dukaanProductRecentlyViewedFragment = 2131362628;

  public static int dukaanShopFragment = 2131362631;

  public static int dukaanShopProductCategoryFragment = 2131362632;

  public static int dukaanShopProductDetailsFragment = 2131362633;

  public static int dukaanShopsFragment = 2131362634;

  public static int error_container = 2131362676;

  public static int give_feedback_button = 2131362816;

  public static int go_back_button = 2131362817;

  public static int head_content = 2131362837;

  public static int head_text = 2131362839;

  public static int head_title = 2131362840;

  public static int header = 2131362841;

  public static int hint = 2131362857;

  public static int icon = 2131362883;

  public static int illustration = 2131362890;

  public static int image = 2131362891;

  public static int image_click_view = 2131362899;

  public static int input_layout = 2131362938;

  public static int learn_more_button = 2131363003;

  public static int like_button = 2131363015;

  public static int main_nav_host_fragment = 2131363051;

  /**
   * mapView sorts before map_layout because uppercase V has a lower character code than
   * underscore, and the values follow suit: 2131363053 comes before 2131363055.
   */
  public static int mapView = 2131363053;

  public static int map_layout = 2131363055;

  public static int media_head = 2131363092;

  public static int message = 2131363116;

  public static int name = 2131363159;

  /**
   * name_input and name_input_layout sit one apart, at 2131363160 and 2131363161, as do
   * phone_number_input and phone_number_input_layout below.
   */
  public static int name_input = 2131363160;

  public static int name_input_layout = 2131363161;

  public static int newly_added_badge = 2131363191;

  public static int no_agri_shops_text = 2131363197;

  public static int no_agri_shops_title = 2131363198;

  public static int not_now_button = 2131363208;

  public static int overview_button = 2131363272;

  /**
   * The seven names that start with owner_ run consecutively from 2131363273 through 2131363279.
   */
  public static int owner_content = 2131363273;

  public static int owner_content_divider = 2131363274;

  public static int owner_details_content = 2131363275;

  public static int owner_details_content_divider = 2131363276;

  public static int owner_details_title = 2131363277;

  public static int owner_image = 2131363278;

  public static int owner_name = 2131363279;

  public static int pagerIndicator = 2131363288;

  public static int phone_number_input = 2131363327;

  public static int phone_number_input_layout = 2131363328;

  public static int play_button = 2131363343;

  public static int product_category = 2131363403;

  public static int product_company = 2131363406;

  public static int product_description = 2131363408;

  public static int product_description_text = 2131363409;

  public static int product_head = 2131363411;

  public static int product_head_divider = 2131363412;

  public static int product_in_stock_text = 2131363416;

  public static int product_name = 2131363419;

  public static int product_name_localized = 2131363420;

  public static int product_request_button = 2131363422;

  /**
   * The five names that start with product_request_ take consecutive values from 2131363422
   * through 2131363426.
   */
  public static int product_request_content = 2131363423;

  public static int product_request_icon = 2131363424;

  public static int product_request_text = 2131363425;

  public static int product_request_title = 2131363426;

  public static int products_list = 2131363430;

  public static int products_nav_button = 2131363431;

  public static int products_nav_button_divider = 2131363432;

  public static int progress = 2131363446;

  public static int quality_checked_badge = 2131363457;

  public static int quality_checked_info = 2131363458;

  public static int quality_checked_text = 2131363459;

  public static int recyclerview = 2131363503;

  public static int remember_details_switch = 2131363505;

  public static int request_content_title_barrier = 2131363513;

  public static int request_text = 2131363517;

  public static int scroll_content = 2131363548;

  public static int select_background = 2131363585;

  public static int share_button = 2131363609;

  /**
   * The thirteen names that start with shop_ run unbroken from 2131363621 through 2131363633.
   */
  public static int shop_button = 2131363621;

  public static int shop_content = 2131363622;

  public static int shop_content_divider = 2131363623;

  public static int shop_counter_flow = 2131363624;

  public static int shop_counter_indicator = 2131363625;

  public static int shop_counter_text = 2131363626;

  public static int shop_details_title = 2131363627;

  public static int shop_image = 2131363628;

  public static int shop_location_content = 2131363629;

  public static int shop_location_content_divider = 2131363630;

  public static int shop_location_title = 2131363631;

  public static int shop_name = 2131363632;

  public static int shop_village = 2131363633;

  public static int skip_button = 2131363682;

  public static int status_bar_background = 2131363760;

  public static int submit_button = 2131363775;

  public static int swipe_refresh = 2131363794;

  public static int tab_layout = 2131363802;

  public static int tab_layout_container = 2131363803;

  public static int text = 2131363828;

  public static int text_right_barrier = 2131363846;

  public static int thumb_view = 2131363860;

  public static int title = 2131363865;

  public static int title_barrier = 2131363867;

  public static int toolbar = 2131363879;

  public static int toolbar_title = 2131363880;

  public static int user_icon = 2131363950;

  public static int video_carousel = 2131363979;

  public static int video_overlay = 2131363983;

  public static int view_all_button = 2131363989;

  public static int view_pager = 2131363996;

  public static int watch_video_badge = 2131364012;

  /**
   * This is the largest value in the class, 2131364052, which is still below Integer.MAX_VALUE of
   * 2147483647.
   */
  public static int whats_app_contact_button = 2131364052;
}
