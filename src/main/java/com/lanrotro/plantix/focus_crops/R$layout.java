/*
 * Holds the resource ID of the activity_crop_selection layout.
 */
package com.lanrotro.plantix.focus_crops;

public final class R$layout {
  public static int activity_crop_selection = 2131558454;
}
