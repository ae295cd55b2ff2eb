package com.lanrotro.plantix.unit;

import com.lanrotro.plantix.domain.unit.TemperatureUnit;

/**
 * The stored id of a temperature unit is its position in TemperatureUnit (2, the default, is
 * Celsius).
 */
public final class TemperatureUnitMapper {

    private TemperatureUnitMapper() {
    }

    public static TemperatureUnit getUnitById(int id) {
        return TemperatureUnit.values()[id];
    }

    public static int getId(TemperatureUnit unit) {
        return unit.ordinal();
    }
}
