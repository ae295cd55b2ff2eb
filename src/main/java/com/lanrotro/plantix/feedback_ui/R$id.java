/*
 * Integer ids for the feedback_ui module's views. The binding classes below look these up by name
 * when they bind their layouts.
 */
package com.lanrotro.plantix.feedback_ui;

public final class R$id {
public static int button_text_flow = 2131362207;

public static int cancel_button = 2131362253;

/**
 * Bound as a ViewStub by DialogAppFeedbackBinding, which only checks that it is present;
 * positive_selection_content_stub is handled the same way.
 */
public static int do_better_content_stub = 2131362609;

public static int feedback_content = 2131362755;

public static int give_feedback_button = 2131362816;

public static int icons_flow = 2131362886;

public static int input_text = 2131362939;

public static int input_text_layout = 2131362940;

public static int negative_button = 2131363180;

public static int negative_icon = 2131363181;

public static int negative_text = 2131363182;

public static int neutral_button = 2131363183;

public static int neutral_icon = 2131363184;

public static int neutral_text = 2131363185;

public static int not_now_button = 2131363208;

public static int positive_button = 2131363352;

public static int positive_icon = 2131363353;

public static int positive_selection_content_stub = 2131363355;

public static int positive_text = 2131363356;

public static int rate_app_button = 2131363492;

public static int scroll_content = 2131363548;

/**
 * Bound by DialogAppFeedbackBinding as a nested DialogFeedbackSmileySelectionContentBinding rather
 * than as a plain view.
 */
public static int selection_content = 2131363591;

public static int selection_group = 2131363592;

public static int send_button = 2131363595;

public static int sub_title = 2131363771;

public static int submit_button = 2131363775;

public static int text = 2131363828;

public static int thanks_feedback = 2131363855;

/**
 * Looked up by all three smiley binding classes, so each of their layouts needs a view with this
 * id.
 */
public static int title = 2131363865;

public static int top_shadow = 2131363892;
}
