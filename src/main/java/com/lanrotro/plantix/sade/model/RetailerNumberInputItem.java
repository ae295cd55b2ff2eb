/*
 * List model for the phone number entry row of type 1, holding the typed number in a public
 * mutable field. Any two such items are the same item, and their content matches only when the
 * numbers are equal.
 */
package com.lanrotro.plantix.sade.model;

import java.util.Objects;

public class RetailerNumberInputItem implements RetailerItem {

    public String numberInput;

    public String getNumberInput() {
        return numberInput;
    }

    @Override
    public boolean isSameContent(Object o) {
        if (o instanceof RetailerNumberInputItem) {
            // Objects.equals treats two null numbers as equal, and a null number as different from
            // any string.
            return Objects.equals(numberInput, ((RetailerNumberInputItem) o).numberInput);
        }
        return false;
    }

    @Override
    public boolean isSameItem(Object o) {
        if (o instanceof RetailerNumberInputItem) {
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return 1;
    }
}
