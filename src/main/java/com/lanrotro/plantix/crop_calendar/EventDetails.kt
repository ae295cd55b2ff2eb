/*
 * Pairs an advisory event with its date holder and pathogen, which stay null until assigned.
 */
package com.lanrotro.plantix.crop_calendar

import com.lanrotro.plantix.domain.CropAdvisoryEvent
import com.lanrotro.plantix.domain.Pathogen

data class EventDetails(
    val event: CropAdvisoryEvent,
    var eventDateHolder: EventDateHolder? = null,
    var pathogen: Pathogen? = null,
)
