/*
 * Maps the layout names of the field scouting and pest scouting screens to integer resource IDs.
 * The fields are non-final statics, so each use reads its value at run time.
 */
package com.lanrotro.plantix.field_monitoring;

public final class R$layout {
  public static int activity_field_scouting = 2131558484;
  
  public static int activity_pest_scouting_article = 2131558495;
  
  public static int field_scouting_head_item = 2131558779;
  
  public static int field_scouting_how_to_do_item = 2131558780;
  
  public static int field_scouting_loading_item = 2131558781;
  
  public static int field_scouting_paragraph_images_template = 2131558785;
  
  public static int field_scouting_take_action_item = 2131558786;
  
  public static int field_scouting_why_is_important_item = 2131558787;
  
  /**
   * Bollworm and yellow stem borer each have how_to_identify, how_to_scout and
   * signs_of_infestation layouts, and each set takes three consecutive values.
   */
  public static int pest_scouting_bollworm_how_to_identify_item = 2131559036;
  
  public static int pest_scouting_bollworm_how_to_scout_item = 2131559037;
  
  public static int pest_scouting_bollworm_signs_of_infestation_item = 2131559038;
  
  public static int pest_scouting_related_pathogens_pages_item = 2131559041;
  
  public static int pest_scouting_yellow_stem_borer_how_to_identify_item = 2131559042;
  
  public static int pest_scouting_yellow_stem_borer_how_to_scout_item = 2131559043;
  
  public static int pest_scouting_yellow_stem_borer_signs_of_infestation_item = 2131559044;
}
