/*
 * Read-only crop cycle stage: its name and duration.
 */
package com.lanrotro.plantix.database.repositories.calendar;

public interface CropCycleStage {
    int getDuration();

    String getName();
}
