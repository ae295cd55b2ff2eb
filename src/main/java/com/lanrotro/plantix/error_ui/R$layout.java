/*
 * Holds static integer layout resource ids used to inflate this package's layouts.
 */
package com.lanrotro.plantix.error_ui;

public final class R$layout {
  public static int dialog_error = 2131558670;

  public static int error_container = 2131558748;

  public static int error_container_view = 2131558749;
}
