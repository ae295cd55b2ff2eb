package com.lanrotro.plantix.pesticides.model;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The brands a pesticide's active ingredient is sold under. showAllBrands keeps the row's
 * expanded state across rebinds.
 */
public class PesticidesBrandsItem implements PesticideDetailItem {
    public final String activeIngredient;
    public final List<String> brands;
    public boolean showAllBrands;

    public PesticidesBrandsItem(String activeIngredient, List<String> brands) {
        this.activeIngredient = activeIngredient;
        this.brands = brands;
    }

    @Override
    public int getContentType() {
        // Distinct from the content types of the other rows (2 to 5).
        return 6;
    }

    @Override
    public boolean isSameItem(PesticideDetailItem otherItem) {
        return otherItem instanceof PesticidesBrandsItem;
    }

    @Override
    public boolean isSameContent(PesticideDetailItem otherItem) {
        return otherItem instanceof PesticidesBrandsItem
                && String.valueOf(activeIngredient).equals(String.valueOf(((PesticidesBrandsItem) otherItem).activeIngredient))
                && brands.equals(((PesticidesBrandsItem) otherItem).brands);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem otherItem) {
        return Collections.emptyList();
    }
}
