package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * An advisory event with its texts, pathogens and the user's rating (0 not rated, 1 unhelpful,
 * 2 helpful).
 */
public interface CropAdvisoryEvent extends CropAdvisoryEventMinimal {

    String getEventType();

    List<Integer> getPreventPathogens();

    String getFocusCrop();

    String getNutshell();

    String getDescription();

    int getUserRating();
}
