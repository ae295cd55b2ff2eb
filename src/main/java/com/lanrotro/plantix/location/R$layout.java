/*
 * Holds one integer layout identifier for the location package's dialog.
 */
package com.lanrotro.plantix.location;

public final class R$layout {
    public static int dialog_location_access = 2131558677;
}
