/*
 * Collects the fields of a pathogen record through chained setters and passes them to the
 * PathogenEntity constructor. The id and sync time are fixed at construction. Every other field
 * keeps Java's default (null, or false for translated) until its setter runs, and calling a setter
 * again overwrites the earlier value. Lists are stored as given; the builder does not copy them.
 * createPathogen can be called more than once, and each call builds a new entity from the current
 * values.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import java.util.List;

public class PathogenBuilder {
    /**
     * This is the required identity, set only by the constructor; no setter can change it.
     */
    private final int pathogenId;
    /**
     * This is passed as the last constructor argument, after all content fields.
     */
    private final long syncedAt;
    private String name;
    private String nameEn;
    private String defaultImageName;
    private String scientificName;
    private String pathogenClass;
    private String spreadRisk;
    /**
     * This stays false when setTranslated is never called.
     */
    private boolean translated;
    private List<String> cropIds;
    private List<String> pathogenImageIds;
    private List<String> bulletPoints;
    private String symptoms;
    private String trigger;
    private List<String> preventiveMeasure;
    private String chemicalTreatment;
    private String alternativeTreatment;
    private List<String> cropStages;

    public PathogenBuilder(int pathogenId, long syncedAt) {
        this.pathogenId = pathogenId;
        this.syncedAt = syncedAt;
    }

    public PathogenBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public PathogenBuilder setNameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public PathogenBuilder setDefaultImageName(String defaultImageName) {
        this.defaultImageName = defaultImageName;
        return this;
    }

    public PathogenBuilder setScientificName(String scientificName) {
        this.scientificName = scientificName;
        return this;
    }

    public PathogenBuilder setPathogenClass(String pathogenClass) {
        this.pathogenClass = pathogenClass;
        return this;
    }

    public PathogenBuilder setSpreadRisk(String spreadRisk) {
        this.spreadRisk = spreadRisk;
        return this;
    }

    public PathogenBuilder setTranslated(boolean translated) {
        this.translated = translated;
        return this;
    }

    /**
     * The caller's list reference is kept, not a copy.
     */
    public PathogenBuilder setCropIds(List<String> cropIds) {
        this.cropIds = cropIds;
        return this;
    }

    public PathogenBuilder setPathogenImageIds(List<String> pathogenImageIds) {
        this.pathogenImageIds = pathogenImageIds;
        return this;
    }

    public PathogenBuilder setBulletPoints(List<String> bulletPoints) {
        this.bulletPoints = bulletPoints;
        return this;
    }

    public PathogenBuilder setSymptoms(String symptoms) {
        this.symptoms = symptoms;
        return this;
    }

    public PathogenBuilder setTrigger(String trigger) {
        this.trigger = trigger;
        return this;
    }

    public PathogenBuilder setPreventiveMeasure(List<String> preventiveMeasure) {
        this.preventiveMeasure = preventiveMeasure;
        return this;
    }

    public PathogenBuilder setChemicalTreatment(String chemicalTreatment) {
        this.chemicalTreatment = chemicalTreatment;
        return this;
    }

    public PathogenBuilder setAlternativeTreatment(String alternativeTreatment) {
        this.alternativeTreatment = alternativeTreatment;
        return this;
    }

    public PathogenBuilder setCropStages(List<String> cropStages) {
        this.cropStages = cropStages;
        return this;
    }

    /**
     * Fields that were never set are passed as null. The argument order must match the
     * PathogenEntity constructor exactly. Many neighbouring parameters are Strings or String
     * lists, so a swapped pair would still compile.
     */
    public PathogenEntity createPathogen() {
        return new PathogenEntity(
                pathogenId,
                name,
                nameEn,
                defaultImageName,
                scientificName,
                pathogenClass,
                spreadRisk,
                translated,
                cropIds,
                pathogenImageIds,
                bulletPoints,
                symptoms,
                trigger,
                preventiveMeasure,
                chemicalTreatment,
                alternativeTreatment,
                cropStages,
                syncedAt
        );
    }
}
