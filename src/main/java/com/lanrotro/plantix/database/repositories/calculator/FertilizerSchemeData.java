/*
 * Read model for one fertilization scheme, exposed as FertilizationScheme. It holds the scheme row
 * with its seasonal and scheduled input lists. Id, selection flag and weight unit come straight
 * from the scheme entity, while both lists go through FcmExecutors.map to be returned as domain
 * types.
 */
package com.lanrotro.plantix.database.repositories.calculator;

import androidx.annotation.Keep;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.database.tables.calculator.FertilizerSchemeEntity;
import com.lanrotro.plantix.domain.FertilizationScheme;
import com.lanrotro.plantix.domain.Fertilizer;
import com.lanrotro.plantix.domain.ScheduledInput;

import java.util.List;

@Keep
public class FertilizerSchemeData implements FertilizationScheme {
    public FertilizerSchemeEntity schemeEntity;
    public List<SeasonalInputData> seasonalFertilizerEntities;
    public List<ScheduleInputData> scheduledFertilizers;

    @Override
    public int getId() {
        return schemeEntity.id;
    }

    @Override
    public boolean isSelected() {
        return schemeEntity.selected;
    }

    public String getFertilizerWeightUnit() {
        return schemeEntity.unit;
    }

    @Override
    public List<ScheduledInput> getScheduledInput() {
        return FcmExecutors.map(scheduledFertilizers);
    }

    @Override
    public List<Fertilizer> getSeasonalInput() {
        return FcmExecutors.map(seasonalFertilizerEntities);
    }
}
