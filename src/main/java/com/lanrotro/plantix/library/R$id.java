/*
 * Integer identifiers for the views, navigation action and destinations of the library screens.
 * The binding classes look some of them up through R.id, such as content and toolbar, and pass
 * them to ViewBindings.findChildViewById.
 */
package com.lanrotro.plantix.library;

public final class R$id {
    public static int action_toPathogenList = 2131361927;
    public static int actionbar_sub_title = 2131361932;
    public static int actionbar_title = 2131361933;
    public static int actionbar_title_container = 2131361934;
    public static int app_bar = 2131362055;
    public static int button = 2131362194;
    public static int collapsing_toolbar = 2131362314;
    public static int content = 2131362356;
    public static int crop_selection_button = 2131362420;
    public static int crop_selection_text = 2131362426;
    public static int header_barrier = 2131362842;
    public static int header_icon = 2131362843;
    public static int header_title = 2131362844;
    public static int main_nav_host_fragment = 2131363051;
    public static int pathogenListFragment = 2131363302;
    public static int progress = 2131363446;
    public static int stageListFragment = 2131363744;
    /**
     * text and title have the same values as text and title in the location package, so either
     * constant finds the same view.
     */
    public static int text = 2131363828;
    public static int title = 2131363865;
    public static int toolbar = 2131363879;
}
