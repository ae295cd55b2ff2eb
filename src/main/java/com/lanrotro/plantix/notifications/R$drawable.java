/*
 * Public static integer resource identifiers, read by name, for the notification drawables: five
 * icons plus the row backgrounds for read and new items.
 */
package com.lanrotro.plantix.notifications;

public final class R$drawable {
  public static int ic_notification_bubble_user = 2131231345;

  public static int ic_notification_comment_following = 2131231346;

  public static int ic_notification_following = 2131231347;

  public static int ic_notification_star_follower = 2131231348;

  public static int ic_notification_vote_up = 2131231350;

  public static int notification_item_background = 2131231545;

  public static int notification_new_item_background = 2131231546;
}
