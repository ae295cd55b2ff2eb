/*
 * Holds a fertilizer scheme: its id, crop key, unit and a selected flag.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class FertilizerSchemeEntity{

    public int id;

    public String cropKey;

    public String unit;

    public boolean selected;
}
