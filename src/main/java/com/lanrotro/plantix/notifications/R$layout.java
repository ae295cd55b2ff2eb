/*
 * Integer layout resource identifiers for the notifications activity and its two row types.
 */
package com.lanrotro.plantix.notifications;

public final class R$layout {
  public static int activity_notifications = 2131558491;

  public static int notification_group_item = 2131558976;

  public static int notification_item = 2131558977;
}
