/*
 * Read-only view of a language: its name, ISO code and crop ids.
 */
package com.lanrotro.plantix.database.repositories.language;

import java.util.List;

public interface Language {

    String getLanguageName();

    String getLanguageIso();

    List<String> getCropIds();
}
