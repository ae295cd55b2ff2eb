/*
 * Serves a seasonal fertilizer row as a Fertilizer. The amount comes from the row, and the name
 * from the first entry of the fertilizer list, which therefore must not be empty.
 */
package com.lanrotro.plantix.database.repositories.calculator;

import com.lanrotro.plantix.database.tables.calculator.FertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.SeasonalFertilizerEntity;
import com.lanrotro.plantix.domain.Fertilizer;

import java.util.List;

public class SeasonalInputData implements Fertilizer {
    public SeasonalFertilizerEntity entity;
    public List<FertilizerEntity> fertilizer;

    @Override
    public double getAmount() {
        return entity.amount;
    }

    @Override
    public String getFertilizerName() {
        return fertilizer.get(0).name;
    }
}
