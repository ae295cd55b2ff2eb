/*
 * Holds the integer value for the view_auto_complete_item layout.
 */
package com.lanrotro.plantix.post_ui;

public final class R$layout {
    public static int view_auto_complete_item = 2131559123;
}
