/*
 * Public static integer view identifiers for the notification screen: its list, progress view,
 * toolbar, app bar, the empty-screen template and the parts of each row.
 */
package com.lanrotro.plantix.notifications;

public final class R$id {
  public static int activity_notifications_list = 2131361981;

  public static int activity_notifications_progress = 2131361982;

  public static int appBar = 2131362054;

  public static int empty_screen_template_image = 2131362663;

  public static int empty_screen_template_title = 2131362665;

  public static int fragment_notification_emptyScreen = 2131362805;

  public static int item_mark_all = 2131362965;

  /**
   * These two ids belong to the group row. Its content view uses the same content template as the
   * single row, so both rows share the notification_item_* title, text, image and icon ids below.
   */
  public static int notification_group_item_content = 2131363216;

  public static int notification_group_item_expand = 2131363217;

  public static int notification_item_content = 2131363218;

  public static int notification_item_starIcon = 2131363219;

  public static int notification_item_text = 2131363220;

  public static int notification_item_timeAgo = 2131363221;

  public static int notification_item_title = 2131363222;

  public static int notification_item_typeIcon = 2131363223;

  public static int notification_item_userImage = 2131363224;

  public static int toolbar = 2131363879;
}
