/*
 * Holds integer identifiers for the account module's layout resources, one static field per
 * layout.
 */
package com.lanrotro.plantix.community_account;

public final class R$layout {
  /**
   * Like the other identifier fields, these are non-final, so they are not constant expressions.
   */
  public static int account_feedback_banner=0x7f0d001c;

  public static int account_profile_card=0x7f0d001d;

  public static int account_rank_item=0x7f0d001e;

  public static int account_share_banner=0x7f0d001f;

  public static int account_survey_banner=0x7f0d0020;

  public static int account_web_card_item=0x7f0d0021;

  public static int account_web_view_template=0x7f0d0022;

  public static int activity_profile_edit=0x7f0d0062;

  public static int dialog_export_user_data=0x7f0d010f;

  public static int fragment_account=0x7f0d0189;
}
