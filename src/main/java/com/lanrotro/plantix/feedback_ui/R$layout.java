/*
 * Integer ids for the feedback_ui dialog, selection and bottom-sheet layouts.
 */
package com.lanrotro.plantix.feedback_ui;

public final class R$layout {
public static int dialog_app_feedback = 2131558660;

public static int dialog_smiley_feedback = 2131558685;

public static int feedback_option_view = 2131558761;

public static int feedback_smiley_selection = 2131558762;

public static int feedback_smiley_selection_content = 2131558763;

public static int fragment_bottomsheet_feedback = 2131558797;
}
