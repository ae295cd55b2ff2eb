package com.lanrotro.plantix.pesticides.model;

import java.util.Collection;

/**
 * A row of the old pesticide details list. The content type tells the rows apart, one value per
 * item class.
 */
public interface PesticideDetailItem {

    int getContentType();

    boolean isSameItem(PesticideDetailItem otherItem);

    boolean isSameContent(PesticideDetailItem otherItem);

    /**
     * The changed parts of the row for a partial rebind; null or empty for a full rebind.
     */
    Collection<Integer> generatePayloadFor(PesticideDetailItem otherItem);
}
