/*
 * Enumerates the two kinds of farmer, hobby and professional, each with an id, a key, a title
 * string resource and an illustration drawable, and maps a stored id back to its constant.
 */
package com.lanrotro.plantix.boarding.data;

import com.peat.GartenBank.R;

public enum FarmerType {
    Hobby(0, "hobby", R.string.boarding_farmer_type_hobby, com.lanrotro.plantix.R.drawable.vec_farmer_hobby),
    Profession(1, "professional", R.string.boarding_farmer_type_profession, com.lanrotro.plantix.R.drawable.vec_farmer_professional);

    public final int id;
    public final String key;
    public final int title;
    public final int illustration;

    FarmerType(int id, String key, int title, int illustration) {
        this.id = id;
        this.key = key;
        this.title = title;
        this.illustration = illustration;
    }

    /**
     * Scans values() in order; any id other than 0 or 1 throws IllegalArgumentException instead of
     * returning null.
     */
    public static FarmerType getById(int id) {
        for (FarmerType type : FarmerType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown id to match case: " + id);
    }
}
