/*
 * Kinds of overview list entries: two placeholders with no data and two crop cycle states.
 */
package com.lanrotro.plantix.crop_calendar.model;

public enum CCOverviewItemType {
    EXPLANATION,
    EMPTY,
    CREATED,
    SYNCING
}
