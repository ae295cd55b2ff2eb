/*
 * Pairs an event's local id with the list of pathogen ids it prevents.
 */
package com.lanrotro.plantix.database.tables.calendar;

import java.util.List;

public class CropAdvisoryMinimalPreventiveEventData {

    public int id;

    public List<Integer> preventPathogens;
}
