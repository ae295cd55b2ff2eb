/*
 * Holds seven int layout resource IDs: one crop icon view, five crop selection item or header
 * variants, and fragment_crop_selection.
 */
package com.lanrotro.plantix.crop_ui;

public final class R$layout {
    public static int crop_icon_view = 2131558582;
    public static int crop_selection_header_item = 2131558584;
    public static int crop_selection_item = 2131558585;
    public static int crop_selection_item_bordered = 2131558586;
    public static int crop_selection_selected_item = 2131558587;
    public static int crop_selection_small_item = 2131558588;
    public static int fragment_crop_selection = 2131558810;
}
