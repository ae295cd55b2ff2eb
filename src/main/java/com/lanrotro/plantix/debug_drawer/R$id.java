/*
 * Holds one int ID per named view in the debug drawer module as public static fields, which are
 * not final and so can be reassigned.
 */
package com.lanrotro.plantix.debug_drawer;

/**
 * debug-drawer module R.id
 */
public final class R$id {
  public static int button = 2131362194;

  public static int debug_message = 2131362464;

  public static int debug_text_input = 2131362485;

  public static int debug_text_layout = 2131362486;

  public static int latitude_input = 2131363000;

  public static int latitude_layout = 2131363001;

  public static int longitude_input = 2131363039;

  public static int longitude_layout = 2131363040;
}
