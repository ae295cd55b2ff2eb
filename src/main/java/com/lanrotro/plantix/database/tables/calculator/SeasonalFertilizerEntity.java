/*
 * Holds an amount of one fertilizer linked directly to a scheme through schemeId.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class SeasonalFertilizerEntity{

    public int id;

    public int schemeId;

    public String fertilizerId;

    public double amount;
}
