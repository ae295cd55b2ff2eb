/*
 * Four area units, each with a fixed int id and its own override of to. Between Acre, Hectare and
 * Gunta, the three shared factors are used in both directions, with one side multiplying and the
 * other dividing. Tree passes values through unchanged to and from Hectare, and to itself, but
 * throws IllegalArgumentException against Acre or Gunta. byId turns a stored id back into a unit.
 */
package com.lanrotro.plantix.domain.unit;

import androidx.annotation.NonNull;

public enum AreaUnit {
    Acre(0) {
        @Override
        public double to(@NonNull AreaUnit unit, double value) {
            switch (unit) {
                case Acre:
                    return value;
                case Hectare:
                    // This is the inverse of Hectare.to(Acre, v), which multiplies by the same
                    // factor: Hectare.to(Acre, 1) is 2.4711 and Acre.to(Hectare, 2.4711) is 1.
                    return value / HECTARE_ACRE_FACTOR;
                case Gunta:
                    // Dividing by 0.025 is multiplying by 40, which undoes Gunta.to(Acre, v).
                    return value / GUNTA_ACRE_FACTOR;
                case Tree:
                    throw new IllegalArgumentException("No conversion from Acre to Tree allowed.");
                default:
                    return value;
            }
        }
    },
    Hectare(1) {
        @Override
        public double to(@NonNull AreaUnit unit, double value) {
            switch (unit) {
                case Acre:
                    return value * HECTARE_ACRE_FACTOR;
                case Hectare:
                    return value;
                case Gunta:
                    // Inverse of Gunta.to(Hectare, v), which multiplies by 0.0101.
                    return value / GUNTA_HECTARE_FACTOR;
                default:
                    return value;
            }
        }
    },
    Tree(2) {
        @Override
        public double to(@NonNull AreaUnit unit, double value) {
            switch (unit) {
                case Acre:
                    throw new IllegalArgumentException("No conversion allowed from trees to acre.");
                case Hectare:
                    // Returns the value unchanged; Hectare.to(Tree, v) also returns v, through its
                    // default branch.
                    return value;
                case Tree:
                    return value;
                case Gunta:
                    throw new IllegalArgumentException("No conversion allowed from Trees to Gunta.");
                default:
                    return value;
            }
        }
    },
    Gunta(3) {
        @Override
        public double to(@NonNull AreaUnit unit, double value) {
            switch (unit) {
                case Acre:
                    return value * GUNTA_ACRE_FACTOR;
                case Hectare:
                    return value * GUNTA_HECTARE_FACTOR;
                case Gunta:
                    return value;
                case Tree:
                    throw new IllegalArgumentException("No conversion from Gunta to Tree allowed.");
                default:
                    return value;
            }
        }
    };

    protected final static double HECTARE_ACRE_FACTOR = 2.4711;
    protected final static double GUNTA_HECTARE_FACTOR = 0.0101;
    protected final static double GUNTA_ACRE_FACTOR = 0.025;

    /**
     * Compared by byId; it is independent of ordinal, though the declared ids currently run 0 to 3
     * in order.
     */
    public final int id;

    AreaUnit(int id) {
        this.id = id;
    }

    public abstract double to(@NonNull AreaUnit newUnit, double value);

    /**
     * Swaps receiver and argument: Hectare.valueTo(Acre, 2) calls Acre.to(Hectare, 2) and returns
     * 2 / 2.4711, about 0.809.
     */
    public final double valueTo(@NonNull AreaUnit newUnit, double value) {
        return newUnit.to(this, value);
    }

    @NonNull
    public static AreaUnit byId(int id) {
        // Scans all constants and compares id, not ordinal, so reordering the declarations keeps
        // stored ids valid; an unknown id throws rather than returning null.
        for (AreaUnit unit : values()) {
            if (unit.id == id) {
                return unit;
            }
        }
        throw new IllegalArgumentException("Unknown case for id: " + id);
    }
}
