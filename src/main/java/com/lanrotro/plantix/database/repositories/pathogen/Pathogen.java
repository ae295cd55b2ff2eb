/*
 * Read-only view of a full pathogen record: its id and names, affected crop ids, symptoms, images
 * per crop, bullet points, treatments, preventive measures and a translation flag.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import java.util.List;

public interface Pathogen {

    int getId();

    boolean isTranslated();

    List<String> getCropIds();

    String getName();

    String getDefaultImageName();

    String getNameEn();

    String getScientificName();

    String getTrigger();

    String getPathogenClass();

    String getSymptoms();

    List<PathogenImage> getPathogenImages();

    List<String> getBulletPoints();

    String getChemicalTreatment();

    String getAlternativeTreatment();

    List<String> getPreventiveMeasures();

}
