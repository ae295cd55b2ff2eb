/*
 * Integer resource IDs for the partner promotion drawables, read by field name.
 */
package com.lanrotro.plantix.partner;

public final class R$drawable {
    public static int partner_promotion_illustration = 2131231555;
    public static int question_item_background = 2131231585;
  }
