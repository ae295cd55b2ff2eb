/*
 * Read-only pair of an image name and its caption.
 */
package com.lanrotro.plantix.database.repositories.calendar;

public interface CropCycleEventImage {

    String getImageName();

    String getCaption();
}
