/*
 * Holds int identifiers for two vector drawables, read by field name.
 */
package com.lanrotro.plantix.crop_information;

public final class R$drawable {
    public static int vec_direct_seedling = 2131231651;
    public static int vec_transplanted = 2131231675;
}
