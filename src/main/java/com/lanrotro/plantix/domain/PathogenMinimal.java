package com.lanrotro.plantix.domain;

import java.util.List;

/**
 * The few fields of a pathogen that the old pathogen lists show for one crop.
 */
public interface PathogenMinimal {

    int getId();

    String getName();

    String getPathogenClass();

    String getDefaultImageName();

    /**
     * How relevant the pathogen is for the crop of the list; higher comes first.
     */
    int getRelevance();

    /**
     * The keys of the crop stages the pathogen appears in.
     */
    List<String> getCropStages();
}
