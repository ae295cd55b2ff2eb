/*
 * Presents one pesticide-to-pathogen link row and its matching pesticide rows as a single
 * Pesticide. The link row supplies the pesticide id. Every other getter reads the first element of
 * pesticideEntities, so both fields must be filled before any getter is called.
 */
package com.lanrotro.plantix.database.tables.pesticides;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.Pesticide;

import java.util.List;

public class PesticideData implements Pesticide {
    /**
     * Two items count as having the same contents when their link rows share a pesticide id and
     * hold the same syncedAt value. syncedAt is a long, so == compares the values themselves.
     */
    public static final EntityDistinctUtil.Callback<PesticideData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PesticideData>() {
        @Override
        public boolean areContentsTheSame(PesticideData oldItem, PesticideData newItem) {
            return oldItem.entity.pesticideId.equals(newItem.entity.pesticideId) && oldItem.entity.syncedAt == newItem.entity.syncedAt;
        }
    };

    public PesticidePathogenEntity entity;

    /**
     * Only index 0 is read, so an empty list makes every getter except getPesticideId throw
     * IndexOutOfBoundsException.
     */
    public List<PesticideEntity> pesticideEntities;

    @Override
    public String getActiveIngredient() {
        return pesticideEntities.get(0).activeIngredient;
    }

    @Override
    public String getApplicationMethod() {
        return pesticideEntities.get(0).applicationMethod;
    }

    @Override
    public List<String> getBrandNames() {
        return pesticideEntities.get(0).brandNames;
    }

    @Override
    public boolean isBiological() {
        // Delegates to PesticideEntity.isBiological, which returns false for every row.
        return pesticideEntities.get(0).isBiological();
    }

    @Override
    public String getControlMethod() {
        return pesticideEntities.get(0).controlMethod;
    }

    @Override
    public int getDilution() {
        return pesticideEntities.get(0).dilution;
    }

    @Override
    public int getDosage() {
        return pesticideEntities.get(0).dosage;
    }

    @Override
    public String getDosageUnit() {
        return pesticideEntities.get(0).dosageUnit;
    }

    @Override
    public String getPesticideId() {
        return entity.pesticideId;
    }

    @Override
    public int getPreHarvestInterval() {
        return pesticideEntities.get(0).preHarvestInterval;
    }

    @Override
    public String getProductType() {
        return pesticideEntities.get(0).productType;
    }

    @Override
    public int getToxicity() {
        return pesticideEntities.get(0).toxicity;
    }

    @Override
    public int getTreatmentCount() {
        return pesticideEntities.get(0).treatmentCount;
    }

    @Override
    public int getTreatmentIntervalDays() {
        return pesticideEntities.get(0).intervalDays;
    }
}
