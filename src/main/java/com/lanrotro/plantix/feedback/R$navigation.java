/*
 * Integer id of the feedback navigation graph.
 */
package com.lanrotro.plantix.feedback;

public final class R$navigation {
public static int feedback_navigation = 2131820550;
}
