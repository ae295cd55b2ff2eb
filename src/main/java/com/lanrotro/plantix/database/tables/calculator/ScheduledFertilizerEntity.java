/*
 * Holds an amount of one fertilizer linked to a scheduled input through inputId.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class ScheduledFertilizerEntity{

    public int id;

    public int inputId;

    public String fertilizerId;

    public double amount;
}
