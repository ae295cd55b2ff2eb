/*
 * Holds integer values for the view IDs empty_text, image, item_progress, subTitle and title.
 */
package com.lanrotro.plantix.post_ui;

public final class R$id {
    public static int empty_text = 2131362666;
    public static int image = 2131362891;
    public static int item_progress = 2131362966;
    public static int subTitle = 2131363769;
    public static int title = 2131363865;
}
