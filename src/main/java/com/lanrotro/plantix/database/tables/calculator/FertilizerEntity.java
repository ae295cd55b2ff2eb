/*
 * Holds one fertilizer's id and name; the id starts as an empty string.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class FertilizerEntity{

    public String fertilizerId = "";

    public String name;
}
