/*
 * Declares one method that takes a SprayTimeExplanationDialog to inject into.
 */
package com.lanrotro.plantix.weather;

public interface SprayTimeExplanationDialog_GeneratedInjector {
  void injectSprayTimeExplanationDialog(SprayTimeExplanationDialog sprayTimeExplanationDialog);
}
