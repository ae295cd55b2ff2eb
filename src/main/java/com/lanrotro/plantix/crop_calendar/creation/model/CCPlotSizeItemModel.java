/*
 * Model for the plot size question: the size number is fixed after construction, while its unit
 * can be changed.
 */
package com.lanrotro.plantix.crop_calendar.creation.model;

import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.PlotSizeUnit;

public class CCPlotSizeItemModel extends AbsCCQuestionItemModel {

    private double plotSize;
    private PlotSizeUnit plotSizeUnit;

    public CCPlotSizeItemModel(double plotSize, PlotSizeUnit plotSizeUnit) {
        super(CCQuestionItem.PLOT_SIZE);
        this.plotSize = plotSize;
        // Neither value is checked, so the unit may be null and the size may be any double.
        this.plotSizeUnit = plotSizeUnit;
    }

    public double getPlotSize() {
        return plotSize;
    }

    public PlotSizeUnit getPlotSizeUnit() {
        return plotSizeUnit;
    }

    public void setPlotSizeUnit(PlotSizeUnit plotSizeUnit) {
        this.plotSizeUnit = plotSizeUnit;
    }
}
