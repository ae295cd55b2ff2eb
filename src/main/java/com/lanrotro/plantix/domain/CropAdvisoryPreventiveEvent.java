package com.lanrotro.plantix.domain;

/**
 * An advisory event of the preventive measures category and the pathogen it prevents (null when
 * none is known).
 */
public interface CropAdvisoryPreventiveEvent {

    CropAdvisoryEventMinimal getEvent();

    CropAdvisoryPreventivePathogen getPreventivePathogen();
}
