/*
 * Stores one NPK triple as a row with its own numeric id and serves it through NpkCombination.
 * equals, hashCode and DISTINCT_CALLBACK all look only at the three values, so two rows with
 * different ids but equal values are treated as the same.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;

import java.util.Objects;

public class NpkCombinationEntity implements NpkCombination {

    public static final EntityDistinctUtil.Callback<NpkCombinationEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<NpkCombinationEntity>() {
        @Override
        protected boolean areContentsTheSame(NpkCombinationEntity oldItem, NpkCombinationEntity newItem) {
            return oldItem.getNitrogenValue() == newItem.getNitrogenValue()
                    && oldItem.getPhosphorusValue() == newItem.getPhosphorusValue()
                    && oldItem.getPotassiumValue() == newItem.getPotassiumValue();
        }
    };

    /**
     * Not set by the constructor and not read by equals, hashCode or the callback.
     */
    public int id;

    public int nitrogenValue;
    public int phosphorusValue;
    public int potassiumValue;

    public NpkCombinationEntity(int nitrogenValue, int phosphorusValue, int potassiumValue) {
        this.nitrogenValue = nitrogenValue;
        this.phosphorusValue = phosphorusValue;
        this.potassiumValue = potassiumValue;
    }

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NpkCombinationEntity that = (NpkCombinationEntity) obj;
        // Value equality: entities holding (10, 20, 10) with ids 1 and 2 are equal and hash alike,
        // since hashCode uses Objects.hash over the same three fields.
        return nitrogenValue == that.nitrogenValue
                && phosphorusValue == that.phosphorusValue
                && potassiumValue == that.potassiumValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nitrogenValue, phosphorusValue, potassiumValue);
    }
}
