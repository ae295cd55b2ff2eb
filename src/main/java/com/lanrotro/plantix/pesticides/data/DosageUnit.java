package com.lanrotro.plantix.pesticides.data;

/**
 * Unit of a pesticide dosage, by the key the pesticide data gives. The order of the constants is
 * the order the dosage text builder branches on.
 */
public enum DosageUnit {
    ML_PER_DILUTION("ml_per_dilution"),
    GRAM_PER_DILUTION("g_per_dilution"),
    ML_PER_HECTARE("ml_per_ha"),
    GRAM_PER_HECTARE("g_per_ha"),
    GRAM_PER_KILO_GRAM_SEED("g_per_kg_seed"),
    ML_PER_KILO_GRAM_SEED("ml_per_kg_seed");

    public final String key;

    DosageUnit(String key) {
        this.key = key;
    }

    /**
     * @throws IllegalArgumentException if no unit has this key.
     */
    public static DosageUnit byKey(String key) {
        for (DosageUnit unit : values()) {
            if (unit.key.equals(key)) {
                return unit;
            }
        }
        throw new IllegalArgumentException("No " + DosageUnit.class.getSimpleName() + " for key: '" + key + "'");
    }
}
