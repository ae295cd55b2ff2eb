/*
 * Integer resource IDs for the partner module's views, fragments and actions, which other code
 * refers to by field name. The values rise in the same order as the names and no two are equal, so
 * each name maps to its own ID.
 */
package com.lanrotro.plantix.partner;

public final class R$id {
    /**
     * The fields are static but not final, so they are not compile-time constants and cannot serve
     * as case labels in a switch; compare them with if statements instead.
     */
    public static int action_toMatch = 2131361923;
    public static int action_toNoMatch = 2131361924;
    public static int action_toNotInterestedFragment = 2131361925;
    public static int action_toQuestionLicense = 2131361929;
    public static int action_toQuestionMainUse = 2131361930;
    public static int action_toQuestionnaire = 2131361931;
    public static int appbar_illustration = 2131362062;
    public static int appbar_layout = 2131362066;
    public static int background = 2131362107;
    public static int background_floor = 2131362108;
    public static int bottom_image = 2131362162;
    public static int button_content = 2131362200;
    public static int collapsing_toolbar = 2131362314;
    public static int content = 2131362356;
    public static int continue_button = 2131362361;
    public static int download_button = 2131362613;
    public static int image = 2131362891;
    /**
     * Entries named after fragments share one ID space with the view IDs around them, and each
     * still has a distinct value.
     */
    public static int landingFragment = 2131362981;
    public static int main_nav_host_fragment = 2131363051;
    public static int matchFragment = 2131363058;
    public static int maybe_later_button = 2131363082;
    public static int nav_host_fragment = 2131363166;
    public static int noMatchFragment = 2131363194;
    public static int notInterestedFragment = 2131363206;
    public static int not_interested_button = 2131363207;
    public static int partner_title = 2131363297;
    public static int questionLicenseFragment = 2131363461;
    public static int questionMainUseFragment = 2131363462;
    public static int questionOccupationFragment = 2131363463;
    public static int question_group = 2131363465;
    public static int question_progress = 2131363466;
    public static int question_title = 2131363467;
    public static int questionnaire_navigation = 2131363469;
    public static int radio_button = 2131363473;
    public static int share_button = 2131363609;
    public static int share_text = 2131363617;
    public static int share_title = 2131363618;
    public static int status_bar_background = 2131363760;
    public static int text = 2131363828;
    public static int title = 2131363865;
    public static int toolbar = 2131363879;
  }
