/*
 * Holds one int ID per layout in the debug drawer module as public static, non-final fields; the
 * class only stores fixed numbers and never computes or checks them.
 */
package com.lanrotro.plantix.debug_drawer;

/**
 * debug-drawer module R.layout
 */
public final class R$layout {
  public static int debug_drawer_button = 2131558594;

  public static int debug_drawer_category = 2131558595;

  public static int debug_drawer_head = 2131558596;

  public static int debug_drawer_section = 2131558597;

  public static int debug_drawer_sub_head = 2131558598;

  public static int debug_drawer_text = 2131558599;

  public static int debug_drawer_text_button = 2131558600;

  public static int debug_lat_long_input = 2131558602;

  public static int debug_text_input = 2131558610;
}
