/*
 * Lists CropIconView's two attribute IDs; each index field names its slot in that array.
 */
package com.lanrotro.plantix.crop_ui;

public final class R$styleable {
    public static int[] CropIconView = {2130969000, 2130969001};
    public static int CropIconView_crop_border_width = 0;
    public static int CropIconView_crop_icon_padding = 1;
}
