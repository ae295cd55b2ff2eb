/*
 * Declares named int constants, one public static field per name, each set once where it is
 * declared. The fields are not final, so any code that can reach them can overwrite a value at
 * runtime. Values strictly increase in the same order as the names sorted by character code, with
 * gaps between many neighbours, so a value cannot be worked out from a field's position.
 */
package com.lanrotro.plantix.home;

public final class R$id {
  public static int arrowCameraImageToConfirmDiagnosisImage = 2131362085;

  public static int arrowConfirmDiagnosisImageToSelectTreatmentImage = 2131362086;

  public static int badge = 2131362110;

  public static int banner = 2131362116;

  public static int barrier = 2131362122;

  public static int button_advisory = 2131362197;

  public static int button_barrier = 2131362198;

  public static int button_chevron = 2131362199;

  public static int button_fertilizer = 2131362201;

  public static int button_pathogen_trends = 2131362203;

  public static int button_pests = 2131362204;

  public static int button_text = 2131362206;

  public static int cameraImage = 2131362234;

  public static int card = 2131362254;

  public static int card_background = 2131362255;

  public static int card_head = 2131362257;

  public static int chevron = 2131362292;

  /**
   * Uppercase letters sort before the underscore, so confirmDiagnosisImage comes before
   * confirm_diagnosis_text and gets the smaller value; selectTreatmentImage and
   * select_treatment_text follow the same rule.
   */
  public static int confirmDiagnosisImage = 2131362340;

  public static int confirm_diagnosis_text = 2131362342;

  public static int crop_icon = 2131362411;

  public static int date = 2131362446;

  public static int diagnosis_text = 2131362537;

  /**
   * The seven dialog_add_crop_ fields hold consecutive values, 2131362540 through 2131362546.
   */
  public static int dialog_add_crop_addBtn = 2131362540;

  public static int dialog_add_crop_barrier = 2131362541;

  public static int dialog_add_crop_btnBarrier = 2131362542;

  public static int dialog_add_crop_icon = 2131362543;

  public static int dialog_add_crop_notNowBtn = 2131362544;

  public static int dialog_add_crop_text = 2131362545;

  public static int dialog_add_crop_title = 2131362546;

  public static int dismiss_button = 2131362604;

  public static int edit_button = 2131362648;

  public static int edit_button_container = 2131362649;

  public static int focus_crops_list = 2131362798;

  public static int head = 2131362835;

  public static int header = 2131362841;

  public static int home_item_profit_calc_content = 2131362873;

  public static int icon = 2131362883;

  public static int image = 2131362891;

  public static int imageBarrier = 2131362892;

  public static int learn_more_button = 2131363003;

  public static int message = 2131363116;

  /**
   * The four profit_calc_ fields also run consecutively, from 2131363441 to 2131363444, while
   * home_item_profit_calc_content sits apart at 2131362873.
   */
  public static int profit_calc_estimated_profit_value = 2131363441;

  public static int profit_calc_icon = 2131363442;

  public static int profit_calc_text = 2131363443;

  public static int profit_calc_title = 2131363444;

  public static int selectTreatmentImage = 2131363584;

  public static int select_treatment_text = 2131363588;

  public static int stage_text = 2131363747;

  public static int take_picture_button = 2131363818;

  public static int take_picture_text = 2131363819;

  public static int textBarrier = 2131363830;

  public static int title = 2131363865;

  public static int video_carousel = 2131363979;

  public static int view_all_button = 2131363989;
}
