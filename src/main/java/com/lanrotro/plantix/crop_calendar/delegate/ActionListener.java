/*
 * Callbacks that the crop calendar's list item delegates fire on taps; here category cards call
 * onCategoryTypeClicked and preventive cards call onPathogenEventClicked.
 */
package com.lanrotro.plantix.crop_calendar.delegate;

import com.lanrotro.plantix.crop_calendar.data.CropStage;
import com.lanrotro.plantix.crop_calendar.data.EventCategory;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;

public interface ActionListener {
    void onPathogenEventClicked(int eventId, int pathogenId, String defaultImageName);

    void onCategoryTypeClicked(EventCategory category);

    void onStageEventClicked(CropAdvisoryEventMinimal cropAdvisoryEventMinimal);

    void onStageHeadClicked(int day);

    void onStageClicked(CropStage cropStage);
}
