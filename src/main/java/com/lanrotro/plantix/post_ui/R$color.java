/*
 * Lists integer values for the text, token and token-icon colors of pathogen, product and user
 * text links, each as a public static int under its name.
 */
package com.lanrotro.plantix.post_ui;

public final class R$color {
    public static int text_link_pathogen_text_color = 2131100989;
    public static int text_link_pathogen_token_color = 2131100990;
    public static int text_link_pathogen_token_icon_color = 2131100991;
    public static int text_link_product_text_color = 2131100992;
    public static int text_link_product_token_color = 2131100993;
    public static int text_link_user_text_color = 2131100994;
    public static int text_link_user_token_color = 2131100995;
}
