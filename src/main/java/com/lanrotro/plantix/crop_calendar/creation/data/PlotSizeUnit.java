/*
 * Defines the units a plot size can be given in, each with a numeric id and a label string
 * resource. It converts sizes between acres and hectares with the factor 2.4711 acres per hectare.
 * byId maps stored ids back to units.
 */
package com.lanrotro.plantix.crop_calendar.creation.data;

import com.peat.GartenBank.R;

public enum PlotSizeUnit {
    UNKNOWN(-1, R.string.action_unknown) {
        @Override
        public double convertFrom(double size, PlotSizeUnit unit) {
            // Converting into UNKNOWN gives 0 for any size and source unit.
            return 0;
        }
    },
    //id 0
    Acre(0, R.string.unit_acre) {
        @Override
        public double convertFrom(double size, PlotSizeUnit unit) {
            //Hectare 1 to Acre 0
            if (unit == Hectare) {
                // For example, 2 hectares gives 2 * 2.4711 = 4.9422 acres. From Acre or UNKNOWN
                // the size is returned unchanged.
                return 2.4711 * size;
            }
            return size;
        }
    },
    //id 1
    Hectare(1, R.string.unit_hectare) {
        @Override
        public double convertFrom(double size, PlotSizeUnit unit) {
            //Acre 0 to Hectare 1
            if (unit == Acre) {
                // For example, 4.9422 acres / 2.4711 = 2 hectares.
                return size / 2.4711;
            }
            return size;
        }
    };

    public final int id;
    public final int unitName;

    PlotSizeUnit(int id, int unitName) {
        this.id = id;
        this.unitName = unitName;
    }

    public static PlotSizeUnit byId(int id) {
        // Id -1, which is UNKNOWN's id, resolves to Hectare, so byId never returns UNKNOWN. Ids
        // other than -1, 0 and 1 throw.
        if (id == UNKNOWN.id) return Hectare;

        for (PlotSizeUnit unit : PlotSizeUnit.values()) {
            if (unit.id == id) return unit;
        }
        throw new IllegalArgumentException("Unknown case for id: " + id);
    }

    public abstract double convertFrom(double currentSize, PlotSizeUnit oldWeight);
}
