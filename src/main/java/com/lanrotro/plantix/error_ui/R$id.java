/*
 * Holds static integer view ids that code in this package passes to view lookups.
 */
package com.lanrotro.plantix.error_ui;

public final class R$id {
  public static int button = 2131362194;

  public static int error_container = 2131362676;

  public static int image = 2131362891;

  public static int message = 2131363116;

  public static int title = 2131363865;
}
