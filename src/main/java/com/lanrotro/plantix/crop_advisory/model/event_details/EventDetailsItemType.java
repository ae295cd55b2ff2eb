package com.lanrotro.plantix.crop_advisory.model.event_details;

import java.util.Comparator;

/**
 * The row types of the event details list, in the order the rows are shown.
 */
public enum EventDetailsItemType {
    Progress,
    Error,
    Description,
    Images,
    PreventiveImages,
    PathogenLearnMore,
    Nutshell,
    StepsCount,
    Steps,
    StepImage,
    FertilizerCalcBtn;

    public static final Comparator<EventDetailsItemType> COMPARATOR = (o1, o2) -> o1.ordinal() - o2.ordinal();
}
