/*
 * Declares the one method through which an injector fills a PesticideValueInputDialog's fields.
 */
package com.lanrotro.plantix.pesticides.dialog;

public interface PesticideValueInputDialog_GeneratedInjector {
  void injectPesticideValueInputDialog(PesticideValueInputDialog unused);
}
