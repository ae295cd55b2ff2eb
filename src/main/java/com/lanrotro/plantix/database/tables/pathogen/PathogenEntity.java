/*
 * Stores the full record of one pathogen: its names, class, spread risk, crop and image ids,
 * bullet points, symptoms, trigger, preventive measures, treatments, crop stages and sync time.
 * The constructor sets all of these except versionNumber, which stays 0. Identity uses pathogenId
 * alone in both equals and hashCode, so rows with the same id are equal whatever their content.
 * Only some fields have getters here; PathogenData reads the others, such as symptoms and
 * treatments, directly as public fields.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import java.util.List;
import java.util.Objects;

public class PathogenEntity implements com.lanrotro.plantix.database.repositories.pathogen.PathogenMinimal {
    public int pathogenId;
    public String name;
    public String nameEn;
    public String defaultImageName;
    public String scientificName;
    public String pathogenClass;
    public String spreadRisk;
    public boolean isTranslated;
    public List<String> cropIds;
    public List<String> pathogenImageIds;
    public List<String> bulletPoints;
    public String symptoms;
    public String trigger;
    public List<String> preventiveMeasures;
    public String chemicalTreatment;
    public String alternativeTreatment;
    public List<String> cropStages;
    public long syncedAt;
    /**
     * Left at 0 by the constructor, and no getter in this class reads it.
     */
    @Deprecated
    public int versionNumber = 0;

    public PathogenEntity(int pathogenId, String name, String nameEn, String defaultImageName, String scientificName,
                          String pathogenClass, String spreadRisk, boolean isTranslated, List<String> cropIds, List<String> pathogenImageIds,
                          List<String> bulletPoints, String symptoms, String trigger, List<String> preventiveMeasures,
                          String chemicalTreatment, String alternativeTreatment, List<String> cropStages, long syncedAt) {
        this.pathogenId = pathogenId;
        this.name = name;
        this.nameEn = nameEn;
        this.defaultImageName = defaultImageName;
        this.scientificName = scientificName;
        this.pathogenClass = pathogenClass;
        this.spreadRisk = spreadRisk;
        this.isTranslated = isTranslated;
        this.cropIds = cropIds;
        this.pathogenImageIds = pathogenImageIds;
        this.bulletPoints = bulletPoints;
        this.symptoms = symptoms;
        this.trigger = trigger;
        this.preventiveMeasures = preventiveMeasures;
        this.chemicalTreatment = chemicalTreatment;
        this.alternativeTreatment = alternativeTreatment;
        this.cropStages = cropStages;
        this.syncedAt = syncedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PathogenEntity entity = (PathogenEntity) o;
        return pathogenId == entity.pathogenId;
    }

    @Override
    public int hashCode() {
        // Objects.hash over a single int gives 31 plus the id, so id 5 hashes to 36. This still
        // agrees with equals, because both depend only on pathogenId.
        return Objects.hash(pathogenId);
    }

    // The minimal view of a stored pathogen row, as the pathogen search lists it.

    @Override
    public int getId() {
        // Exposes pathogenId under the interface's getId name.
        return pathogenId;
    }

    @Override
    public boolean isTranslated() {
        return isTranslated;
    }

    @Override
    public List<String> getCropIds() {
        return cropIds;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDefaultImageName() {
        return defaultImageName;
    }

    @Override
    public String getScientificName() {
        return scientificName;
    }

    @Override
    public String getPathogenClass() {
        return pathogenClass;
    }
}
