/*
 * Integer layout identifiers for the library screens. The binding classes pass
 * library_advertisement_item and library_stage_list_header_item to LayoutInflater.inflate to build
 * their root views.
 */
package com.lanrotro.plantix.library;

public final class R$layout {
    public static int activity_library = 2131558489;
    public static int fragment_library_pathogen_list = 2131558851;
    public static int fragment_library_stage_list = 2131558852;
    public static int library_advertisement_item = 2131558906;
    public static int library_diagnosis_item = 2131558907;
    public static int library_pathogen_list_header_item = 2131558908;
    public static int library_stage_list_header_item = 2131558909;
    public static int library_stage_list_loading_item = 2131558910;
    public static int library_stage_list_more_header_item = 2131558911;
}
