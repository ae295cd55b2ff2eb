package com.lanrotro.plantix.domain;

/**
 * One stage of a crop advisory: its stage key and how many days it lasts.
 */
public interface CropAdvisoryStage {
    String getName();

    int getDuration();
}
