/*
 * Maps the view ID names of the field monitoring screens to integer resource IDs, with one public
 * static int per name. The values rise in the same order as the names sort alphabetically. The
 * fields are not final, so Java treats them as ordinary static fields. Each use reads the value at
 * run time instead of having it inlined, and none of them can serve as a switch case label.
 */
package com.lanrotro.plantix.field_monitoring;

public final class R$id {
  /**
   * The adults_ and larvae_ groups use the same five suffixes: helicoverpa, paragraph_block,
   * paragraphs_card, pink_bollworm and title. Each group gets five consecutive values, 2131362031
   * to 2131362035 here and 2131362995 to 2131362999 for larvae.
   */
  public static int adults_helicoverpa = 2131362031;
  
  public static int adults_paragraph_block = 2131362032;
  
  public static int adults_paragraphs_card = 2131362033;
  
  public static int adults_pink_bollworm = 2131362034;
  
  public static int adults_title = 2131362035;
  
  public static int appbar_image = 2131362065;
  
  public static int appbar_layout = 2131362066;
  
  public static int barrier = 2131362122;
  
  public static int block_text = 2131362139;
  
  public static int block_title = 2131362140;
  
  public static int block_title_step = 2131362141;
  
  /**
   * bullet_1_text and bullet_text_1 are different IDs, 2131362178 and 2131362189, so a lookup must
   * use the exact name. The bullet_N_title, bullet_icon_N and bullet_text_N names are likewise
   * three distinct sets.
   */
  public static int bullet_1_text = 2131362178;
  
  public static int bullet_1_title = 2131362179;
  
  public static int bullet_2_text = 2131362180;
  
  public static int bullet_2_title = 2131362181;
  
  public static int bullet_3_text = 2131362182;
  
  public static int bullet_3_title = 2131362183;
  
  public static int bullet_icon_1 = 2131362184;
  
  public static int bullet_icon_2 = 2131362185;
  
  public static int bullet_icon_3 = 2131362186;
  
  public static int bullet_text_1 = 2131362189;
  
  public static int bullet_text_2 = 2131362190;
  
  public static int bullet_text_3 = 2131362191;
  
  public static int bullets_card = 2131362192;
  
  public static int bullets_flow = 2131362193;
  
  public static int check_spots_bullets = 2131362281;
  
  public static int choose_plant_extra_bullet = 2131362294;
  
  public static int choose_plants_paragraph_block = 2131362295;
  
  public static int click_overlay = 2131362302;
  
  public static int collapsing_toolbar = 2131362314;
  
  public static int content = 2131362356;
  
  public static int dead_heart_paragraph_block = 2131362453;
  
  public static int diagnosis_button = 2131362534;
  
  public static int eggs_paragraph_block = 2131362655;
  
  public static int error_container = 2131362676;
  
  /**
   * The three spotting images take consecutive values, from 2131362770 to 2131362772.
   */
  public static int field_spotting_image_1 = 2131362770;
  
  public static int field_spotting_image_2 = 2131362771;
  
  public static int field_spotting_image_3 = 2131362772;
  
  public static int frass_paragraph_block = 2131362810;
  
  public static int holes_paragraph_block = 2131362866;
  
  /**
   * image (2131362891) is separate from image_1 (2131362893). Each of image_1 and image_2 is
   * paired with its own _caption ID.
   */
  public static int image = 2131362891;
  
  public static int image_1 = 2131362893;
  
  public static int image_1_caption = 2131362894;
  
  public static int image_2 = 2131362895;
  
  public static int image_2_caption = 2131362896;
  
  public static int images_bottom_barrier = 2131362904;
  
  public static int images_container = 2131362905;
  
  public static int images_top_barrier = 2131362908;
  
  public static int keep_records_paragraph_block = 2131362974;
  
  public static int larvae_helicoverpa = 2131362995;
  
  public static int larvae_paragraph_block = 2131362996;
  
  public static int larvae_paragraphs_card = 2131362997;
  
  public static int larvae_pink_bollworm = 2131362998;
  
  public static int larvae_title = 2131362999;
  
  public static int load_pathogens_progress = 2131363030;
  
  public static int look_patterns_bullets = 2131363041;
  
  public static int media_container = 2131363086;
  
  public static int media_player_overlay = 2131363096;
  
  public static int open_cotton_balls_extra_image = 2131363240;
  
  public static int open_cotton_balls_paragraph_block = 2131363241;
  
  public static int open_stem_paragraph_block = 2131363261;
  
  /**
   * The two pathogen cards and their barrier take three consecutive values.
   */
  public static int pathogen_card_1 = 2131363303;
  
  public static int pathogen_card_2 = 2131363304;
  
  public static int pathogen_cards_barrier = 2131363305;
  
  public static int pupa_paragraph_block = 2131363453;
  
  public static int regular_scouting_paragraph_block = 2131363504;
  
  public static int single_image = 2131363678;
  
  public static int single_image_caption = 2131363679;
  
  public static int start_early_paragraph_block = 2131363755;
  
  public static int start_early_spot_eggs_image = 2131363756;
  
  public static int sub_title = 2131363771;
  
  public static int text = 2131363828;
  
  public static int tiny_holes_paragraph_block = 2131363864;
  
  public static int title = 2131363865;
  
  /**
   * This value is equal to toolbar in the focus_crops R$id, so both names resolve to the same ID.
   */
  public static int toolbar = 2131363879;
  
  public static int tts_media_button = 2131363916;
  
  public static int twisted_rosette_paragraph_block = 2131363921;
  
  public static int two_images_captions_flow = 2131363926;
  
  public static int two_images_flow = 2131363927;
  
  public static int visit_fields_bullets = 2131364007;
  
  public static int whiteheads_paragraph_block = 2131364053;
}
