/*
 * Holds integer identifiers for the account module's drawable resources as public static fields.
 */
package com.lanrotro.plantix.community_account;

public final class R$drawable {
  public static int account_card_backround=0x7f08008e;

  public static int vec_account_card_create_profile=0x7f080387;
}
