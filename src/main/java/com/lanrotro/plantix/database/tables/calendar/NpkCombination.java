/*
 * Describes a nitrogen, phosphorus and potassium triple as three int getters. Skeletal is a plain
 * fixed-value implementation built from the three numbers.
 */
package com.lanrotro.plantix.database.tables.calendar;

public interface NpkCombination {

    int getNitrogenValue();

    int getPhosphorusValue();

    int getPotassiumValue();

    /**
     * Keeps its three values in final fields set once by the constructor. Unlike
     * NpkCombinationEntity, it does not override equals or hashCode, so two Skeletal objects with
     * the same values are not equal.
     */
    class Skeletal implements NpkCombination {

        private final int nitrogenValue;
        private final int phosphorusValue;
        private final int potassiumValue;

        public Skeletal(int nitrogenValue, int phosphorusValue, int potassiumValue) {
            this.nitrogenValue = nitrogenValue;
            this.phosphorusValue = phosphorusValue;
            this.potassiumValue = potassiumValue;
        }

        @Override
        public int getNitrogenValue() {
            return this.nitrogenValue;
        }

        @Override
        public int getPhosphorusValue() {
            return this.phosphorusValue;
        }

        @Override
        public int getPotassiumValue() {
            return this.potassiumValue;
        }
    }

}
