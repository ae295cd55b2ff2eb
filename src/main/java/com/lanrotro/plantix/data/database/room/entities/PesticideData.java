/*
 * Presents one pesticide linked to a pathogen as a Pesticide. The identifier comes from the link
 * entity, while every detail getter reads from the first PesticideEntity in pesticideEntities.
 * DISTINCT_CALLBACK treats two instances as the same when the pesticide id and the link's syncedAt
 * match, without looking at the pesticide rows themselves.
 */
package com.lanrotro.plantix.data.database.room.entities;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.Pesticide;

import java.util.List;

public class PesticideData implements Pesticide {
    public static final EntityDistinctUtil.Callback<PesticideData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback() {
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            PesticideData older = (PesticideData) oldItem;
            PesticideData newer = (PesticideData) newItem;
            // Detail fields such as dosage or brand names are not compared, so a change there is
            // noticed only if syncedAt also changes. Equals is called on the older id, which must
            // be non-null.
            return older.getPesticideId().equals(newer.getPesticideId())
                    && older.entity.syncedAt == newer.entity.syncedAt;
        }
    };
    public PesticidePathogenEntity entity;
    /**
     * Must hold at least one element before any detail getter is called: get(0) on an empty list
     * throws IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public List<PesticideEntity> pesticideEntities;

    /**
     * Leaves both fields null until they are assigned.
     */
    public PesticideData() {}

    @Override
    public String getPesticideId() {
        return entity.pesticideId;
    }

    @Override
    public List<String> getBrandNames() {
        return pesticideEntities.get(0).getBrandNames();
    }

    @Override
    public String getActiveIngredient() {
        return pesticideEntities.get(0).getActiveIngredient();
    }

    @Override
    public String getProductType() {
        return pesticideEntities.get(0).getProductType();
    }

    @Override
    public boolean isBiological() {
        return pesticideEntities.get(0).isBiological();
    }

    @Override
    public String getControlMethod() {
        return pesticideEntities.get(0).getControlMethod();
    }

    @Override
    public int getToxicity() {
        return pesticideEntities.get(0).getToxicity();
    }

    @Override
    public int getDosage() {
        return pesticideEntities.get(0).getDosage();
    }

    @Override
    public String getDosageUnit() {
        return pesticideEntities.get(0).getDosageUnit();
    }

    @Override
    public int getTreatmentCount() {
        return pesticideEntities.get(0).getTreatmentCount();
    }

    @Override
    public int getTreatmentIntervalDays() {
        return pesticideEntities.get(0).getTreatmentIntervalDays();
    }

    @Override
    public String getApplicationMethod() {
        return pesticideEntities.get(0).getApplicationMethod();
    }

    @Override
    public int getDilution() {
        return pesticideEntities.get(0).getDilution();
    }

    @Override
    public int getPreHarvestInterval() {
        return pesticideEntities.get(0).getPreHarvestInterval();
    }

}
