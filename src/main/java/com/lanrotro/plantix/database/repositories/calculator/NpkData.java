/*
 * Holder for a nitrogen, phosphorus and potassium triple that satisfies NpkCombination; the DAO's
 * selected and default NPK queries return it.
 */
package com.lanrotro.plantix.database.repositories.calculator;

import com.lanrotro.plantix.database.tables.calendar.NpkCombination;

public class NpkData implements NpkCombination {
    public int nitrogenValue;
    public int phosphorusValue;
    public int potassiumValue;

    @Override
    public int getNitrogenValue() {
        return nitrogenValue;
    }

    @Override
    public int getPhosphorusValue() {
        return phosphorusValue;
    }

    @Override
    public int getPotassiumValue() {
        return potassiumValue;
    }
}
