/*
 * Integer ids for the feedback module's activity and fragment layouts.
 */
package com.lanrotro.plantix.feedback;

public final class R$layout {
public static int activity_feedback = 2131558482;

public static int fragment_feedback_sent = 2131558844;

public static int fragment_negative_neutral_feedback = 2131558854;

public static int fragment_positive_feedback = 2131558859;
}
