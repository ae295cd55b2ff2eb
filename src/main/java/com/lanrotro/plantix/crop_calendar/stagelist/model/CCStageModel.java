/*
 * Wraps one crop stage as a list row, together with mutable display data: its tense state and the
 * range of weeks it spans.
 */
package com.lanrotro.plantix.crop_calendar.stagelist.model;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.TenseState;

import org.jetbrains.annotations.NotNull;

public class CCStageModel implements CCStageListItem {

    private final CropStage stage;
    /**
     * Null until setState is called; Diff treats any change here as a content change.
     */
    private TenseState state;
    private int startWeekNumber;
    private int endWeekNumber;

    public CCStageModel(CropStage stage) {
        this.stage = stage;
    }

    public TenseState getState() {
        return this.state;
    }

    public void setState(TenseState state) {
        this.state = state;
    }

    public CropStage getStage() {
        return stage;
    }

    @NotNull
    @Override
    public Type getType() {
        return Type.STAGE;
    }

    public int getStartWeekNumber() {
        return startWeekNumber;
    }

    public int getEndWeekNumber() {
        return endWeekNumber;
    }

    /**
     * Both week numbers stay zero until this is called, and they are always set together.
     */
    public void setStageWeekData(int startWeekNumber, int endWeekNumber) {
        this.startWeekNumber = startWeekNumber;
        this.endWeekNumber = endWeekNumber;
    }
}
