/*
 * Holds one pesticide row as public fields and exposes it through the Pesticide interface. The
 * constructor copies each argument into the field of the same name. Each getter returns one field
 * unchanged, except isBiological, which is fixed. brandNames keeps the reference the caller passed
 * in, so later changes made through that list show through getBrandNames.
 */
package com.lanrotro.plantix.database.tables.pesticides;

import com.lanrotro.plantix.domain.Pesticide;

import java.util.List;

public class PesticideEntity implements Pesticide {
    /**
     * Row key returned by getPesticideId.
     */
    public String id;
    public String activeIngredient;
    public String applicationMethod;
    public List<String> brandNames;
    public String controlMethod;
    public int dilution;
    public int dosage;
    public String dosageUnit;
    /**
     * Returned by getTreatmentIntervalDays. preHarvestInterval is a separate value, returned by
     * getPreHarvestInterval.
     */
    public int intervalDays;
    public int preHarvestInterval;
    public String productType;
    public int toxicity;
    public int treatmentCount;

    /**
     * Sync time stored with the row. No getter here exposes it, and PesticideData's callback
     * compares the link row's syncedAt instead.
     */
    public long synced_at;

    /**
     * Argument order must follow the parameter list, because several neighbouring parameters share
     * a type. Swapping dilution and dosage, or intervalDays and preHarvestInterval, still compiles
     * but stores the wrong values.
     */
    public PesticideEntity(String id, String activeIngredient, String applicationMethod, List<String> brandNames, String controlMethod, int dilution, int dosage, String dosageUnit, int intervalDays, int preHarvestInterval, String productType, int toxicity, int treatmentCount, long synced_at) {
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
        this.toxicity = toxicity;
        this.treatmentCount = treatmentCount;
        this.synced_at = synced_at;
    }

    @Override
    public String getActiveIngredient() {
        return this.activeIngredient;
    }

    @Override
    public String getApplicationMethod() {
        return this.applicationMethod;
    }

    @Override
    public List<String> getBrandNames() {
        return this.brandNames;
    }

    /**
     * The old pesticide table keeps no biological flag, so an old row reads as chemical.
     */
    @Override
    public boolean isBiological() {
        return false;
    }

    @Override
    public String getControlMethod() {
        return this.controlMethod;
    }

    @Override
    public int getDilution() {
        return this.dilution;
    }

    @Override
    public int getDosage() {
        return this.dosage;
    }

    @Override
    public String getDosageUnit() {
        return this.dosageUnit;
    }

    @Override
    public String getPesticideId() {
        return this.id;
    }

    @Override
    public int getPreHarvestInterval() {
        return this.preHarvestInterval;
    }

    @Override
    public String getProductType() {
        return this.productType;
    }

    @Override
    public int getToxicity() {
        return this.toxicity;
    }

    @Override
    public int getTreatmentCount() {
        return this.treatmentCount;
    }

    @Override
    public int getTreatmentIntervalDays() {
        return this.intervalDays;
    }

}
