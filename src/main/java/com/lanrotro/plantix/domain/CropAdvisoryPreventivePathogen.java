package com.lanrotro.plantix.domain;

/**
 * The pathogen an advisory event prevents, with the image shown for it.
 */
public interface CropAdvisoryPreventivePathogen {

    Pathogen getPathogen();

    String getPathogenImageName();
}
