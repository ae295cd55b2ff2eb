/*
 * Holds the integer identifier of the profile edit menu resource as a single static field.
 */
package com.lanrotro.plantix.community_account;

public final class R$menu {
  public static int menu_profile_edit=0x7f0f0013;
}
