/*
 * Grid cell for a preventive advisory event, 2 columns wide with content type 5, that pairs the
 * event with a pathogen, a default image and a UI position. Both comparisons unwrap the event as
 * CropAdvisoryPreventiveEventData, so an event of any other implementation makes them throw
 * ClassCastException. Item identity follows the stored event id, while content equality follows
 * the pathogen id reached through the event's preventive pathogen.
 */
package com.lanrotro.plantix.crop_calendar.model;

import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenData;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.CropAdvisoryPreventiveEvent;
import com.lanrotro.plantix.domain.CropAdvisoryPreventivePathogen;
import com.lanrotro.plantix.domain.Pathogen;

public class PreventiveItem implements CropAdvisoryItem {

    public final CropAdvisoryPreventiveEvent event;
    public final Pathogen pathogen;
    public final String defaultImage;
    public final int uiPosition;

    public PreventiveItem(CropAdvisoryPreventiveEvent event, Pathogen pathogen, String defaultImage, int uiPosition) {
        this.event = event;
        this.pathogen = pathogen;
        this.defaultImage = defaultImage;
        this.uiPosition = uiPosition;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public int getContentType() {
        return 5;
    }

    @Override
    public boolean isSameContent(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        if (item instanceof PreventiveItem) {
            CropAdvisoryPreventivePathogen ownPathogen =
                    ((CropAdvisoryPreventiveEventData) event).getPreventivePathogen();
            CropAdvisoryPreventivePathogen otherPathogen =
                    ((CropAdvisoryPreventiveEventData) ((PreventiveItem) item).event).getPreventivePathogen();
            // Content matches when neither event has a preventive pathogen, or when both do, both
            // inner pathogens are set and their ids are equal; a null on only one side counts as
            // changed.
            return (otherPathogen == null && ownPathogen == null)
                    || (otherPathogen != null && ownPathogen != null
                    && ((CropAdvisoryPreventivePathogenData) ownPathogen).getPathogen() != null
                    && ((CropAdvisoryPreventivePathogenData) otherPathogen).getPathogen() != null
                    && ((PathogenData) ((CropAdvisoryPreventivePathogenData) ownPathogen).getPathogen()).pathogen.pathogenId
                    == ((PathogenData) ((CropAdvisoryPreventivePathogenData) otherPathogen).getPathogen()).pathogen.pathogenId);
        }
        // An item that is not a PreventiveItem never has the same content.
        return false;
    }

    @Override
    public boolean isSameItem(Object o) {
        CropAdvisoryItem item = (CropAdvisoryItem) o;
        return item instanceof PreventiveItem
                && ((CropAdvisoryPreventiveEventData) event).event.id
                == ((CropAdvisoryPreventiveEventData) ((PreventiveItem) item).event).event.id;
    }


}
