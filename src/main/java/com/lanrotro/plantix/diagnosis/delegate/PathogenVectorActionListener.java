/*
 * Declares the same three row callbacks as the detected listener, but for the vector list.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.library.model.pathogen_details.PesticideItem;

/**
 * Clicks on the rows of the pathogen-vector list.
 */
public interface PathogenVectorActionListener {
    /**
     * Takes an order id rather than a pathogen id.
     */
    void onLastSadeOrderClicked(int orderId);
    void onSadeClicked(SadeEntryStatus sadeEntryStatus);
    void onPesticideClicked(PesticideItem pesticideItem);
}
