/*
 * Maps the crop selection view ID names, plus appBar and toolbar, to integer resource IDs held in
 * non-final static fields.
 */
package com.lanrotro.plantix.focus_crops;

public final class R$id {
  public static int activity_crop_selection_boardingText = 2131361966;
  
  public static int activity_crop_selection_bottomBackground = 2131361967;
  
  public static int activity_crop_selection_list = 2131361968;
  
  public static int activity_crop_selection_next = 2131361969;
  
  public static int activity_crop_selection_ornamentalInfo = 2131361970;
  
  public static int activity_crop_selection_progress = 2131361971;
  
  public static int activity_crop_selection_selectText = 2131361972;
  
  public static int activity_crop_selection_selectedCount = 2131361973;
  
  public static int activity_crop_selection_selectedList = 2131361974;
  
  public static int appBar = 2131362054;
  
  /**
   * This value is equal to toolbar in the field_monitoring R$id, so both names resolve to one
   * shared ID.
   */
  public static int toolbar = 2131363879;
}
