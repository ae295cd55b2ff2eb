/*
 * Gives access to an advisory event image's name, caption and event.
 */
package com.lanrotro.plantix.domain;

public interface CropAdvisoryEventImage {

    String getImageName();
    String getCaption();
    int getEventId();

}
