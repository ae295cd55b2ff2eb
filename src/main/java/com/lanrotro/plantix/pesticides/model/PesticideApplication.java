/*
 * Immutable detail-list entry holding a treatment count, the number of days between treatments and
 * an application method. It reports content type 4 and answers each diff callback with a fixed
 * value that does not depend on the compared item.
 */
package com.lanrotro.plantix.pesticides.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.pesticides.data.ApplicationMethod;

import java.util.Collection;

public class PesticideApplication implements PesticideDetailItem{

    /**
     * Stored exactly as passed; neither count nor interval is range-checked, so zero or negative
     * values are kept.
     */
    public final int treatmentCount;
    public final int treatmentIntervalDays;
    public final ApplicationMethod applicationMethod;

    public PesticideApplication(int treatmentCount, int treatmentIntervalDays, ApplicationMethod applicationMethod) {
        this.treatmentCount = treatmentCount;
        this.treatmentIntervalDays = treatmentIntervalDays;
        this.applicationMethod = applicationMethod;
    }

    @Override
    public int getContentType() {
        // Type key 4 tells this entry apart from the calculator entry (2) and the
        // safety-instruction entry (3) in this package.
        return 4;
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem newItem) {
        // No payload of changed fields is offered; the result is null.
        return null;
    }

    @Override
    public boolean isSameItem(@NonNull PesticideDetailItem newItem) {
        // Every compared item counts as the same item, yet the next method reports its content as
        // different.
        return true;
    }

    @Override
    public boolean isSameContent(@NonNull PesticideDetailItem newItem) {
        return false;
    }
}
