/*
 * Wraps an application method as a pesticide-detail entry with the fixed content type 5.
 */
package com.lanrotro.plantix.pesticides.model;

import com.lanrotro.plantix.pesticides.data.ApplicationMethod;

import java.util.Collection;

public class PesticideMethod implements PesticideDetailItem {

    public final ApplicationMethod applicationMethod;

    public PesticideMethod(ApplicationMethod applicationMethod) {
        this.applicationMethod = applicationMethod;
    }

    @Override
    public boolean isSameItem(PesticideDetailItem otherItem) {
        // Matches any other item, of any class.
        return true;
    }

    @Override
    public boolean isSameContent(PesticideDetailItem otherItem) {
        // Never reports equal content, so every comparison treats this entry as changed.
        return false;
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem otherItem) {
        // Returns null rather than an empty collection.
        return null;
    }

    @Override
    public int getContentType() {
        return 5;
    }
}
