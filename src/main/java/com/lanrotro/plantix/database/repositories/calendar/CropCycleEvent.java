/*
 * Extends the event teaser with its cycle id, start and end days, duration, user state flags,
 * rating and farm filter lists.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import java.util.List;

public interface CropCycleEvent extends CropCycleEventTeaser {
    String getCropCycleId();

    String getVideoUrl();

    int getEndDay();

    int getStartDay();

    int getDuration();

    boolean isTranslated();

    boolean isDone();

    boolean isRead();

    int getUserRating();

    List<String> getFarmSoils();

    List<String> getFarmClasses();
}
