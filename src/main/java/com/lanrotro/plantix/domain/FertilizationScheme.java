package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * One mix of fertilizers for a crop: the amounts over the season and the scheduled applications;
 * one scheme of a calculation is the selected one.
 */
public interface FertilizationScheme {

    int getId();

    boolean isSelected();

    List<ScheduledInput> getScheduledInput();

    List<Fertilizer> getSeasonalInput();
}
