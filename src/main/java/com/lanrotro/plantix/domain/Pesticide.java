/*
 * Read-only accessors for a pesticide record: its id, active ingredient and brand names, how much
 * to apply and how, and the counts and intervals between treatments and before harvest.
 */
package com.lanrotro.plantix.domain;

import java.util.List;

public interface Pesticide {
    String getPesticideId();
    String getActiveIngredient();
    List<String> getBrandNames();
    String getProductType();
    String getControlMethod();
    int getToxicity();
    int getDosage();
    String getDosageUnit();
    int getDilution();
    String getApplicationMethod();
    int getTreatmentCount();
    int getTreatmentIntervalDays();
    int getPreHarvestInterval();
    boolean isBiological();
}
