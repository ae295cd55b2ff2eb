/*
 * Converts areas among acres, hectares, guntas and a tree count, and maps stored ids back to
 * constants. In to the receiver is the source unit and the argument the target; valueTo reverses
 * this. Hectare and Tree convert to each other one to one, while any conversion between Tree and
 * Acre or Gunta throws. A same-unit call returns the value unchanged.
 */
package com.lanrotro.plantix.unit;

import com.peat.GartenBank.R;

public enum AreaUnit {
    Acre(0, R.string.unit_acre, R.string.unit_short_acre) {
        @Override
        public double to(AreaUnit unit, double value) {
            if (unit == Hectare) {
                return value / 2.4711;
            } else if (unit == Gunta) {
                // Dividing by 0.025 counts 40 guntas per acre, matching Gunta.to(Acre).
                return value / 0.025;
            } else if (unit == Tree) {
                throw new IllegalArgumentException("No conversion from Acre to Tree allowed.");
            }
            return value;
        }
    },
    Hectare(1, R.string.unit_hectare, R.string.unit_short_hectare) {
        @Override
        public double to(AreaUnit unit, double value) {
            if (unit == Acre) {
                return value * 2.47110;
            } else if (unit == Gunta) {
                // 2 hectares give 2 / 0.0101, about 198 guntas.
                return value / 0.0101;
            } else if (unit == Tree) {
                return value;
            }
            return value;
        }
    },
    Tree(2, R.string.unit_tree, R.string.unit_tree) {
        @Override
        public double to(AreaUnit unit, double value) {
            if (unit == Hectare) {
                return value;
            } else if (unit == Acre) {
                throw new IllegalArgumentException("No conversion allowed from trees to acre.");
            } else if (unit == Gunta) {
                throw new IllegalArgumentException("No conversion allowed from Trees to Gunta.");
            }
            return value;
        }
    },
    Gunta(3, R.string.unit_gunta, R.string.unit_short_gunta) {
        @Override
        public double to(AreaUnit unit, double value) {
            if (unit == Hectare) {
                return value * 0.0101;
            } else if (unit == Acre) {
                return value * 0.025;
            } else if (unit == Tree) {
                throw new IllegalArgumentException("No conversion from Gunta to Tree allowed.");
            }
            return value;
        }
    };

    public final int id;
    /**
     * String resource ids for the full and the short label; Tree uses the same resource for both.
     */
    public final int unit;
    public final int unitAbbreviation;

    public abstract double to(AreaUnit unit, double value);

    AreaUnit(int id, int unit, int unitAbbreviation) {
        this.id = id;
        this.unit = unit;
        this.unitAbbreviation = unitAbbreviation;
    }

    /**
     * Example: Hectare.valueTo(Acre, 2.4711) calls Acre.to(Hectare, 2.4711) and returns 1;
     * Acre.valueTo(Tree, x) throws because Tree.to(Acre) does.
     */
    public final double valueTo(AreaUnit unit, double value) {
        return unit.to(this, value);
    }

    /**
     * Linear scan; an id outside 0 to 3 throws.
     */
    public static AreaUnit byId(int id) {
        for (AreaUnit unit : AreaUnit.values()) {
            if (unit.id == id) {
                return unit;
            }
        }
        throw new IllegalArgumentException("Unknown case for id: " + id);
    }
}
