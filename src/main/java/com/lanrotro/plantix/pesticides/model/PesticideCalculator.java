/*
 * Detail-list entry that bundles a pesticide with the user's weight and area units, the same three
 * values PesticideCalculatorView.bind takes. It reports content type 2 and answers the diff
 * callbacks with fixed values.
 */
package com.lanrotro.plantix.pesticides.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.unit.AreaUnit;
import com.lanrotro.plantix.domain.unit.WeightUnit;

import java.util.Collection;

public class PesticideCalculator implements PesticideDetailItem {

    public final Pesticide pesticide;
    public final WeightUnit userWeightUnit;
    public final AreaUnit userAreaUnit;

    public PesticideCalculator(Pesticide pesticide, WeightUnit userWeightUnit, AreaUnit userAreaUnit) {
        this.pesticide = pesticide;
        this.userWeightUnit = userWeightUnit;
        this.userAreaUnit = userAreaUnit;
    }

    @Override
    public int getContentType() {
        // Type key 2, distinct from the 3 and 4 used by the sibling entries.
        return 2;
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem newItem) {
        // Returns null, so no partial-update payload is offered.
        return null;
    }

    @Override
    public boolean isSameItem(@NonNull PesticideDetailItem newItem) {
        // False for every item, including one holding the same pesticide and units.
        return false;
    }

    @Override
    public boolean isSameContent(@NonNull PesticideDetailItem newItem) {
        return false;
    }
}
