/*
 * Holds two lists and a sort variant together as one value. The fields are set once in the
 * constructor, and the lists are stored as the references passed in.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.FeedFilterVariant;
import com.lanrotro.plantix.repositories.FeedSortVariant;

import java.util.List;

public class CommunityFilterDetails {
    public final List<Hosts> filterHosts;
    public final List<FeedFilterVariant> filterVariants;
    public final FeedSortVariant feedSortVariant;

    public CommunityFilterDetails(List<Hosts> filterHosts, List<FeedFilterVariant> filterVariants, FeedSortVariant feedSortVariant) {
        this.filterHosts = filterHosts;
        this.filterVariants = filterVariants;
        this.feedSortVariant = feedSortVariant;
    }
}
