/*
 * Wraps one pesticide as a full-width row of the pathogen details. Rows are matched by pesticide
 * id. The whole pesticide is then compared with equals to find a change, which rebinds the row in
 * full.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import com.lanrotro.plantix.domain.Pesticide;

import java.util.Collection;
import java.util.Collections;

/**
 * A treatment product named in the pathogen details; tapping it opens the product.
 */
public class PesticideItem implements PathogenDetailItem {

    public final Pesticide pesticide;

    public PesticideItem(Pesticide pesticide) {
        this.pesticide = pesticide;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        // Ids are compared with equals, so equal ids from separately loaded pesticides still
        // match.
        return other instanceof PesticideItem
                && pesticide.getPesticideId().equals(((PesticideItem) other).pesticide.getPesticideId());
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof PesticideItem && pesticide.equals(((PesticideItem) other).pesticide);
    }

    @Override
    public Collection<?> generatePayloadFor(PathogenDetailItem other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
