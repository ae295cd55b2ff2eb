/*
 * Lists the kinds of rows in the event detail view, each with an order value. COMPARATOR sorts
 * types by that value, from Nutshell (0) first to SimilarPathogens (8) last.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import java.util.Comparator;

public enum CCEventDetailsType {
    Nutshell(0),
    Images(1),
    Description(2),
    PathogenLearnMore(3),
    StepCount(4),
    StepItem(5),
    StepButtonItem(6),
    Video_links(7),
    SimilarPathogens(8);

    public final int order;

    CCEventDetailsType(int order) {
        this.order = order;
    }

    public final static Comparator<CCEventDetailsType> COMPARATOR = (first, second) -> Integer.compare(first.order, second.order);
}
