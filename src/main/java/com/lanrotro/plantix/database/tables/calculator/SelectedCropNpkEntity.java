/*
 * Holds integer nitrogen, phosphorus and potassium values for one crop key, which defaults to
 * empty.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class SelectedCropNpkEntity{

    public String cropKey = "";

    public int nitrogenValue;

    public int phosphorusValue;

    public int potassiumValue;
}
