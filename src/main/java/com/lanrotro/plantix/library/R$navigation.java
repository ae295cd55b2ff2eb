/*
 * Holds the integer identifier of the library's navigation graph resource.
 */
package com.lanrotro.plantix.library;

public final class R$navigation {
    public static int library_navigation = 2131820552;
}
