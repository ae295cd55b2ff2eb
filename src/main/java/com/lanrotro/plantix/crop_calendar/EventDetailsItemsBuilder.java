/*
 * Turns one CropAdvisoryEvent into the list of detail items the event screen shows. The
 * constructor resolves the event's type, category and category presenter. Callers then set
 * pathogenImageHolders, pathogenId and dateHolder before calling build(). build() adds a
 * description item first, then items chosen by category and type, and finally sorts everything by
 * item type. Items collect in the shared itemList field, so one builder serves one build() call.
 */
package com.lanrotro.plantix.crop_calendar;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import com.lanrotro.plantix.crop_calendar.detail.data.EventType;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsCalculationItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsDescriptionItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsImageItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsItemType;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsNutshellItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsPathogenItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsPreventiveItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsStepItem;
import com.lanrotro.plantix.crop_calendar.model.event_details.EventDetailsStepsCountItem;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.util.StringUtils;
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventDetailsItemsBuilder {
    public final List<EventDetailsItem> itemList = new ArrayList<>();
    public final CropAdvisoryEvent event;
    public final CropAdvisoryEventCategory eventCategory;
    public final EventType eventType;
    public final EventCategoryPresenter eventCategoryPresenter;
    public List<PathogenImageHolder> pathogenImageHolders;
    /**
     * An int field starts at 0, so build() adds a pathogen item unless a caller sets this to -1.
     */
    public int pathogenId;
    public EventDateHolder dateHolder;

    public EventDetailsItemsBuilder(CropAdvisoryEvent event) {
        this.event = event;

        String stringEventType = event.getEventType();
        EventType result = null;
        boolean found = false;
        // The event type string must equal the key of one EventType; any other string throws here,
        // before the category is resolved.
        for (EventType eventTypeList : EventType.values()) {
            if (eventTypeList.key.equals(stringEventType)) {
                result = eventTypeList;
                found = true;
                break;
            }
        }
        if (!found) {
            throw new IllegalArgumentException("No Case found for " + stringEventType);
        }
        eventType = result;
        eventCategory = CropAdvisoryEventCategory.fromKey(event.getEventCategory());
        eventCategoryPresenter = EventCategoryPresentation.get(eventCategory);
    }

    public List<EventDetailsItem> build() {
        addDescriptionItem();
        if (eventCategory == CropAdvisoryEventCategory.PreventiveMeasures) {
            // Pathogen images take priority. Only when none are given does the first event image
            // with its caption become a single image item.
            if (pathogenImageHolders != null && !pathogenImageHolders.isEmpty()) {
                itemList.add(new EventDetailsPreventiveItem(pathogenImageHolders));
            } else if (!event.getImageNames().isEmpty() && !event.getImageCaptions().isEmpty()) {
                String imageCaption = event.getImageCaptions().get(0);
                String imageName = event.getImageNames().get(0);
                AdaptiveUrlImpl adaptiveUrl = new AdaptiveUrlImpl(imageName);
                itemList.add(new EventDetailsImageItem(adaptiveUrl, imageCaption, eventCategoryPresenter));
            }
            if (pathogenId != -1) {
                itemList.add(new EventDetailsPathogenItem(pathogenId));
            }
        } else if (eventType == EventType.Procedure) {
            // Step i reads caption i, so the captions list must be at least as long as the image
            // names list. For example, 3 images give a nutshell item, a step count of 3 and steps
            // numbered 1 to 3.
            int stepCount = event.getImageNames().size();
            itemList.add(new EventDetailsNutshellItem(event.getNutshell()));
            itemList.add(new EventDetailsStepsCountItem(stepCount));
            for (int i = 0; i < stepCount; i++) {
                itemList.add(new EventDetailsStepItem(i + 1, event.getId(),
                        event.getImageCaptions().get(i),
                        new AdaptiveUrlImpl(event.getImageNames().get(i))));

            }
        } else if (!event.getImageNames().isEmpty() && !event.getImageCaptions().isEmpty()) {
            itemList.add(new EventDetailsImageItem(new AdaptiveUrlImpl(event.getImageNames().get(0)), event.getImageCaptions().get(0), eventCategoryPresenter));
        } else {
            // This fallback means every event that is neither a preventive measure nor a procedure
            // still gets an image item, with no URL and an empty caption.
            itemList.add(new EventDetailsImageItem(null, "", eventCategoryPresenter));
        }
        if (eventCategory == CropAdvisoryEventCategory.FertilizationConventional) {
            itemList.add(new EventDetailsCalculationItem());
        }

        // The order in which items were added does not decide where they appear; the type
        // comparator does. Collections.sort is stable, so items of the same type, such as the
        // steps, keep their 1..n order.
        Collections.sort(itemList, (o1, o2) -> EventDetailsItemType.COMPARATOR.compare(o1.getType(), o2.getType()));
        return itemList;
    }

    private void addDescriptionItem() {
        String description = event.getDescription();
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String[] lines = description.split("\\r?\\n");
        int numLines = lines.length;
        for (int i = 0; i < numLines; ++i) {
            String line = lines[i];
            String trimmed = line.trim();
            if (StringUtils.isBulletLine(trimmed)) {
                // Drops the first character of a bullet line and trims again, then attaches a 15
                // px BulletSpan to the remaining text.
                trimmed = trimmed.substring(1).trim();
                spannableStringBuilder.append(trimmed, new BulletSpan(15), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(trimmed);
            }
            if (i + 1 < numLines) {
                spannableStringBuilder.append(System.lineSeparator());
                // The original line is checked again because trimmed has already lost its bullet
                // character. Example "- a\n- b\nEnd": after "a" comes a newline plus the bullet
                // separator, after "b" two newlines, then "End".
                if (StringUtils.isBulletLine(line.trim())) {
                    String nextLine = lines[i + 1].trim();
                    if (StringUtils.isBulletLine(nextLine)) {
                        // If no gap between bullet points.
                        spannableStringBuilder.append(StringUtils.bulletSeparator());
                    } else if (nextLine.length() > 0) {
                        // Add a newline to create a gap between bullet point lists.
                        spannableStringBuilder.append(System.lineSeparator());
                    }
                }
            }
        }
        if (spannableStringBuilder.length() > 0) {
            itemList.add(new EventDetailsDescriptionItem(spannableStringBuilder, eventCategory, eventCategoryPresenter, dateHolder));
        }
    }
}
