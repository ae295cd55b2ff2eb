/*
 * Integer ids for the feedback module's views, its fragments and its navigation action. Code and
 * layouts refer to views, fragments and the action by these constant names.
 */
package com.lanrotro.plantix.feedback;

public final class R$id {
public static int action_toFeedbackSentFragment = 2131361921;

public static int barrier = 2131362122;

public static int close_button = 2131362307;

public static int content = 2131362356;

public static int feedbackNegativeNeutralFragment = 2131362749;

public static int feedbackPositiveFragment = 2131362750;

public static int guideline = 2131362830;

public static int illustration = 2131362890;

/**
 * Same value as input_text in the feedback_ui module, as are input_text_layout, scroll_content,
 * send_button, text and title, so one id resolves in both.
 */
public static int input_text = 2131362939;

public static int input_text_layout = 2131362940;

public static int main_nav_host_fragment = 2131363051;

public static int next_button = 2131363192;

public static int scroll_content = 2131363548;

public static int send_button = 2131363595;

public static int text = 2131363828;

public static int title = 2131363865;

public static int toolbar = 2131363879;
}
