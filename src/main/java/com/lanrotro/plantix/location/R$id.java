/*
 * Integer view identifiers for the location package. text and title have the same values as in the
 * library package.
 */
package com.lanrotro.plantix.location;

public final class R$id {
    public static int allow_button = 2131362041;
    public static int image = 2131362891;
    public static int no_button = 2131363199;
    public static int text = 2131363828;
    public static int title = 2131363865;
}
