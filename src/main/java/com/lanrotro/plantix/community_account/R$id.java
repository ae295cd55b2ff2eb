/*
 * Holds integer identifiers used by the account module, one public static field per name. The
 * fields fall into groups by name prefix, such as account_card, activity_profile_edit and
 * web_view.
 */
package com.lanrotro.plantix.community_account;

public final class R$id {
  /**
   * The fields are static but not final, so they are not compile-time constants. They can't be
   * used as switch case labels, and assigning to one anywhere would change the value for every
   * reader.
   */
  public static int account_card_button=0x7f0a0031;

  public static int account_card_userAvatar=0x7f0a0032;

  public static int account_card_userDescription=0x7f0a0033;

  public static int account_card_userName=0x7f0a0034;

  public static int account_rank_item_head=0x7f0a0035;

  public static int account_rank_item_metaData=0x7f0a0036;

  public static int account_rank_item_rankImage=0x7f0a0037;

  public static int account_rank_item_rankTitle=0x7f0a0038;

  public static int account_rank_item_reputation=0x7f0a0039;

  public static int account_rate_banner_btnRight=0x7f0a003a;

  public static int account_rate_banner_icon=0x7f0a003b;

  public static int account_rate_banner_text=0x7f0a003c;

  public static int account_rate_banner_title=0x7f0a003d;

  public static int account_share_banner_icon=0x7f0a003e;

  public static int account_share_banner_shareBtn=0x7f0a003f;

  public static int account_share_banner_text=0x7f0a0040;

  public static int account_share_banner_title=0x7f0a0041;

  public static int account_survey_banner_btn=0x7f0a0042;

  public static int account_survey_banner_close=0x7f0a0043;

  public static int account_survey_banner_image=0x7f0a0044;

  public static int account_survey_banner_text=0x7f0a0045;

  public static int action_change_userimage=0x7f0a0053;

  public static int action_delete_account=0x7f0a0059;

  public static int action_export_account=0x7f0a005f;

  public static int action_logout=0x7f0a0064;

  public static int action_save=0x7f0a006c;

  public static int activity_profile_edit_appbar=0x7f0a00c6;

  public static int activity_profile_edit_avatar=0x7f0a00c7;

  public static int activity_profile_edit_backgroundImage=0x7f0a00c8;

  public static int activity_profile_edit_collapsingToobar=0x7f0a00c9;

  public static int activity_profile_edit_toolbar=0x7f0a00ca;

  public static int activity_profile_edit_toolbarTitle=0x7f0a00cb;

  public static int button_barrier=0x7f0a0196;

  public static int cancelButton=0x7f0a01cb;

  public static int content=0x7f0a0234;

  public static int dialogText=0x7f0a02ea;

  public static int dialogTitle=0x7f0a02eb;

  public static int edit_content=0x7f0a035a;

  public static int emailInput=0x7f0a0361;

  public static int enter_email_inputLayout=0x7f0a0371;

  public static int home_card_web_title=0x7f0a0435;

  public static int home_card_web_view_1=0x7f0a0436;

  public static int home_card_web_view_2=0x7f0a0437;

  public static int pager=0x7f0a05d7;

  public static int profile_card=0x7f0a066a;

  public static int profile_edit_addlang_container=0x7f0a066b;

  public static int profile_edit_content_about_ed=0x7f0a066c;

  public static int profile_edit_content_name_ed=0x7f0a066d;

  public static int profile_edit_country_container=0x7f0a066e;

  public static int profile_edit_lang_container=0x7f0a066f;

  public static int profile_edit_logout=0x7f0a0670;

  public static int send_requestBtn=0x7f0a070e;

  public static int tabs=0x7f0a07dc;

  public static int web_view_articleTitle=0x7f0a08c3;

  public static int web_view_barrier=0x7f0a08c4;

  public static int web_view_favIcon=0x7f0a08c5;

  public static int web_view_head=0x7f0a08c6;

  public static int web_view_image=0x7f0a08c7;

  public static int web_view_progress=0x7f0a08c8;

  public static int web_view_retry=0x7f0a08c9;
}
