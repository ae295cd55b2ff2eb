/*
 * Integer resource identifier of the notifications screen's options menu.
 */
package com.lanrotro.plantix.notifications;

public final class R$menu {
  public static int menu_notifications = 2131689486;
}
