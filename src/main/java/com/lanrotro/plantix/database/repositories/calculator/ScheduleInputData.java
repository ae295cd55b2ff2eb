/*
 * Groups one scheduled input row with the fertilizer data of that input, and is exposed as a
 * ScheduledInput.
 */
package com.lanrotro.plantix.database.repositories.calculator;

import com.lanrotro.plantix.database.tables.calculator.ScheduledInputEntity;
import com.lanrotro.plantix.domain.ScheduledInput;

import java.util.List;

public class ScheduleInputData implements ScheduledInput {
    public ScheduledInputEntity entity;
    public List<ScheduledFertilizerData> fertilizerDataList;
}
