/*
 * Callback the week event rows call when an event is tapped.
 */
package com.lanrotro.plantix.crop_calendar.delegate.category_weeks;

import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;

public interface ActionListener {
    void onStageEventClicked(CropAdvisoryEventMinimal event);
}
