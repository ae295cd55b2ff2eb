package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * A pathogen of the library as the legacy screens show it.
 */
public interface Pathogen {

    int getId();

    boolean isTranslated();

    String getName();

    String getNameEn();

    String getScientificName();

    String getPathogenClass();

    String getDefaultImageName();

    List<PathogenImage> getPathogenImages();

    String getSymptoms();

    List<String> getBulletPoints();

    String getAlternativeTreatment();
}
