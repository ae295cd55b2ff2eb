/*
 * Empty marker interface with no methods; LanguagesPopulation implements it.
 */
package com.lanrotro.plantix.database.populates;

public interface PrePopulation {
}
