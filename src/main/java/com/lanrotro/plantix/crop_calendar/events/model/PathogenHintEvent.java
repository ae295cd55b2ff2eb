/*
 * Value pair of a crop-cycle event and a pathogen, with equality and hash code derived from both
 * fields, so it can serve as a set element or a map key. Objects.equals and Objects.hash accept
 * null in either field.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleEvent;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;

import java.util.Objects;

public class PathogenHintEvent {
    public final CropCycleEvent event;
    public final Pathogen pathogen;
    public PathogenHintEvent(CropCycleEvent event, Pathogen pathogen) {
        this.event = event;
        this.pathogen = pathogen;
    }

    @Override
    public int hashCode() {
        return Objects.hash(event, pathogen);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PathogenHintEvent that = (PathogenHintEvent) obj;
        return Objects.equals(event, that.event) && Objects.equals(pathogen, that.pathogen);
    }
}
