/*
 * Holds 14 int view ID fields for crop selection and crop icon views, from cancel_button to title,
 * in alphabetical order with rising values; like the other resource classes here they are static
 * but not final.
 */
package com.lanrotro.plantix.crop_ui;

public final class R$id {
    public static int cancel_button = 2131362253;
    public static int crop_icon = 2131362411;
    public static int crop_icon_check = 2131362412;
    public static int crop_list = 2131362415;
    public static int crop_name = 2131362416;
    public static int crop_selection_item_icon = 2131362421;
    public static int crop_selection_item_label = 2131362422;
    public static int crop_selection_item_text = 2131362423;
    public static int crop_selection_selected_item_deleteIcon = 2131362424;
    public static int crop_selection_selected_item_icon = 2131362425;
    public static int inner_crop_icon = 2131362933;
    public static int search_input = 2131363567;
    public static int search_layout = 2131363569;
    public static int title = 2131363865;
}
