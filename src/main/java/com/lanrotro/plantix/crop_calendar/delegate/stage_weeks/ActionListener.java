/*
 * Callbacks that the stage-week list delegates fire on taps: event rows, pathogen tiles and the
 * pest-and-diseases button.
 */
package com.lanrotro.plantix.crop_calendar.delegate.stage_weeks;

import androidx.annotation.Nullable;

public interface ActionListener {
    void onEventClicked(int eventId);

    void openPestAndDiseases();

    void onPathogenEventClicked(int eventId, int pathogenId, @Nullable String iconName);
}
