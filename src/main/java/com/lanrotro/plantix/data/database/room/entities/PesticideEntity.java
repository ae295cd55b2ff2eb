/*
 * Carries one pesticide's stored attributes as public fields and returns them unchanged through
 * the Pesticide getters, with no calculation. PesticideData reads its details from the first of
 * these objects, so the values stored here are what its callers see.
 */
package com.lanrotro.plantix.data.database.room.entities;

import com.lanrotro.plantix.domain.Pesticide;

import java.util.List;

public class PesticideEntity implements Pesticide {
    public String id;
    public String activeIngredient;
    public String applicationMethod;
    public List<String> brandNames;
    public String controlMethod;
    public int dilution;
    public int dosage;
    public String dosageUnit;
    public int intervalDays;
    public int preHarvestInterval;
    public String productType;
    public boolean isBiological;
    public int toxicity;
    public int treatmentCount;
    /**
     * None of the Pesticide getters returns this value; code that needs it reads the public field.
     */
    public long synced_at;

    /**
     * Each argument goes to the field of the same name. Several neighbouring parameters share a
     * type: dilution, dosage, intervalDays and preHarvestInterval are all int, and many others are
     * String. Swapping two of them still compiles but stores values in the wrong fields.
     * brandNames is stored by reference, so later changes to the caller's list show through
     * getBrandNames.
     */
    public PesticideEntity(String id, String activeIngredient, String applicationMethod, List<String> brandNames, String controlMethod, int dilution, int dosage, String dosageUnit, int intervalDays, int preHarvestInterval, String productType, boolean isBiological, int toxicity, int treatmentCount, long synced_at) {
        this.id = id;
        this.activeIngredient = activeIngredient;
        this.applicationMethod = applicationMethod;
        this.brandNames = brandNames;
        this.controlMethod = controlMethod;
        this.dilution = dilution;
        this.dosage = dosage;
        this.dosageUnit = dosageUnit;
        this.intervalDays = intervalDays;
        this.preHarvestInterval = preHarvestInterval;
        this.productType = productType;
        this.isBiological = isBiological;
        this.toxicity = toxicity;
        this.treatmentCount = treatmentCount;
        this.synced_at = synced_at;
    }

    @Override
    public String getPesticideId() {
        return id;
    }

    @Override
    public List<String> getBrandNames() {
        return brandNames;
    }

    @Override
    public String getActiveIngredient() {
        return activeIngredient;
    }

    @Override
    public String getProductType() {
        return productType;
    }

    @Override
    public boolean isBiological() {
        return isBiological;
    }

    @Override
    public String getControlMethod() {
        return controlMethod;
    }

    @Override
    public int getToxicity() {
        return toxicity;
    }

    @Override
    public int getDosage() {
        return dosage;
    }

    @Override
    public String getDosageUnit() {
        return dosageUnit;
    }

    @Override
    public int getTreatmentCount() {
        return treatmentCount;
    }

    /**
     * The interface name differs from the field name: this returns intervalDays.
     */
    @Override
    public int getTreatmentIntervalDays() {
        return intervalDays;
    }

    @Override
    public String getApplicationMethod() {
        return applicationMethod;
    }

    @Override
    public int getDilution() {
        return dilution;
    }

    @Override
    public int getPreHarvestInterval() {
        return preHarvestInterval;
    }

}
