/*
 * Holds the resource ID of the remoteconfig_defaults XML resource.
 */
package com.lanrotro.plantix.firebase_remote_config;

public final class R$xml {
  public static int remoteconfig_defaults = 2132213766;
}
