/*
 * Read-only view of a stored crop cycle; the workers here use its id, host id and identifier.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import java.util.Date;

public interface CropCycle {
    String getId();

    String getHostId();

    String getIdentifier();

    Date getSowingDate();

    String getCultivationType();

    boolean isSyncNeeded();

    int getTransplantedOffset();
}
