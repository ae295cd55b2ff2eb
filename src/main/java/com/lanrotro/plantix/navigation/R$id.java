/*
 * Integer resource identifier of the main navigation host fragment view.
 */
package com.lanrotro.plantix.navigation;

public final class R$id {
  public static int main_nav_host_fragment = 0x7f0a04eb;
}
