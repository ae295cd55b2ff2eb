/*
 * Holds one integer drawable identifier for the location package.
 */
package com.lanrotro.plantix.location;

public final class R$drawable {
    public static int ic_app_location = 2131231183;
}
