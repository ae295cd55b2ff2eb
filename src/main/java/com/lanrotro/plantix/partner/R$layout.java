/*
 * Integer resource IDs for the partner module's layouts, one per layout name; like the other
 * resource classes here, the fields are non-final static ints.
 */
package com.lanrotro.plantix.partner;

public final class R$layout {
    public static int activity_partner_promotion = 2131558492;
    public static int answer_item_view = 2131558507;
    public static int fragment_not_interested = 2131558855;
    public static int fragment_promotion_landing = 2131558862;
    public static int fragment_promotion_match = 2131558863;
    public static int fragment_promotion_no_match = 2131558864;
    public static int fragment_promotion_question = 2131558865;
    public static int fragment_questionnaire = 2131558866;
  }
