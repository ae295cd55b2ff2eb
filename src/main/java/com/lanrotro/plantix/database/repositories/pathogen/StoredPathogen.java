/*
 * Adapts a PathogenData query result to the Pathogen interface. Each getter reads the matching
 * field of the held PathogenEntity, while the image list is kept separately. The class and its
 * constructor are package-private, and the two static from methods wrap a single row or a whole
 * list.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored pathogen row with its images, as the repository hands it out.
 */
final class StoredPathogen implements Pathogen {

    private final PathogenEntity pathogen;
    private final List<PathogenImage> images;

    StoredPathogen(PathogenData data) {
        this.pathogen = data.pathogen;
        // Copies the image entities into a new list, so later changes to data's list do not reach
        // this object. A null list becomes an empty list, so getPathogenImages never returns null.
        this.images = data.pathogenImageEntities != null ? new ArrayList<>(data.pathogenImageEntities) : new ArrayList<>();
    }

    /**
     * Null stays null, so a missing row still reads as "not loaded".
     */
    static Pathogen from(PathogenData data) {
        return data == null ? null : new StoredPathogen(data);
    }

    static List<Pathogen> from(List<PathogenData> dataList) {
        // A null input list yields an empty result. Otherwise the result holds one StoredPathogen
        // per row, in the same order.
        List<Pathogen> pathogens = new ArrayList<>();
        if (dataList != null) {
            for (PathogenData data : dataList) {
                pathogens.add(new StoredPathogen(data));
            }
        }
        return pathogens;
    }

    @Override
    public int getId() {
        // These getters hand back the entity's fields as stored, lists included, so null or empty
        // values pass straight through to callers.
        return pathogen.pathogenId;
    }

    @Override
    public boolean isTranslated() {
        return pathogen.isTranslated;
    }

    @Override
    public List<String> getCropIds() {
        return pathogen.cropIds;
    }

    @Override
    public String getName() {
        return pathogen.name;
    }

    @Override
    public String getDefaultImageName() {
        return pathogen.defaultImageName;
    }

    @Override
    public String getNameEn() {
        return pathogen.nameEn;
    }

    @Override
    public String getScientificName() {
        return pathogen.scientificName;
    }

    @Override
    public String getTrigger() {
        return pathogen.trigger;
    }

    @Override
    public String getPathogenClass() {
        return pathogen.pathogenClass;
    }

    @Override
    public String getSymptoms() {
        return pathogen.symptoms;
    }

    @Override
    public List<PathogenImage> getPathogenImages() {
        // Returns the held list itself rather than a copy, so changes made by a caller show up in
        // later calls.
        return images;
    }

    @Override
    public List<String> getBulletPoints() {
        return pathogen.bulletPoints;
    }

    @Override
    public String getChemicalTreatment() {
        return pathogen.chemicalTreatment;
    }

    @Override
    public String getAlternativeTreatment() {
        return pathogen.alternativeTreatment;
    }

    @Override
    public List<String> getPreventiveMeasures() {
        return pathogen.preventiveMeasures;
    }
}
