/*
 * Lists the kinds of event-details entries, each with an order value. COMPARATOR sorts by that
 * value, so Progress (-2) and Retry (-1) come before Nutshell (0), and FertilizerCalcBtn (7) comes
 * last.
 */
package com.lanrotro.plantix.crop_calendar.model.event_details;

import java.util.Comparator;

public enum CCEventDetailsType {
    Progress(-2),
    Retry(-1),
    Nutshell(0),
    Images(1),
    Description(2),
    PathogenLearnMore(3),
    StepCount(4),
    StepItem(5),
    ShowAllTasksItem(6),
    FertilizerCalcBtn(7);

    public final static Comparator<CCEventDetailsType> COMPARATOR = (v1, v2) -> Integer.compare(v1.order, v2.order);
    public final int order;

    CCEventDetailsType(int order) {
        this.order = order;
    }
}
