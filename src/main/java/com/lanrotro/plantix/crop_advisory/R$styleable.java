/*
 * Attribute arrays for two custom views; index fields 0 and 1 pick icon and title from
 * CropAdvisoryActionButton's array.
 */
package com.lanrotro.plantix.crop_advisory;

public final class R$styleable {
    public static int CropAdvisoryActionButton_cbutton_icon = 0;
    public static int CropAdvisoryActionButton_cbutton_title = 1;
    public static int[] CropAdvisoryActionButton = {2130968789, 2130968790};
    public static int[] StickyBottomBarLayout = {2130969671, 2130969672};
}
