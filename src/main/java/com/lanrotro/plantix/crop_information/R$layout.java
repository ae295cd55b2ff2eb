/*
 * Holds the int identifier of the crop information activity layout.
 */
package com.lanrotro.plantix.crop_information;

public final class R$layout {
    public static int activity_crop_information = 2131558453;
}
