/*
 * Holds one scheduled input: the scheme it belongs to and its week.
 */
package com.lanrotro.plantix.database.tables.calculator;

public class ScheduledInputEntity{

    public int id;

    public int schemeId;

    public int week;
}
