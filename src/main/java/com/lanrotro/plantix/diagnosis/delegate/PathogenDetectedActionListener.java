/*
 * Declares three row callbacks: the last order, keyed by pathogen id, an entry status, and a
 * pesticide item.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;

/**
 * Clicks on the rows of the pathogen-detected list.
 */
public interface PathogenDetectedActionListener {
    /**
     * Takes a pathogen id, whereas the vector listener's method with the same name takes an order
     * id.
     */
    void onLastSadeOrderClicked(int pathogenId);

    void onSadeClicked(SadeEntryStatus sadeEntryStatus);

    void onPesticideClicked(PesticideItem pesticideItem);
}
