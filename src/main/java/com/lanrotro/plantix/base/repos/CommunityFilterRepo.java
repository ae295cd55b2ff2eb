/*
 * Declares the stored state of the community feed filter: sort variant, languages, filter crops,
 * feed type and a filter list. Each get method has a store method for the same value, and two
 * reset methods clear the languages and the crops separately.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.forum.backend.feed.FeedTypeMapping;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.CommunityFilterRepository;

import java.util.Collection;
import java.util.List;

public interface CommunityFilterRepo {
    CommunityFilterRepository.SortVariant getSortVariant();

    List<String> getLanguages();

    List<Hosts> getFilterCrops();

    FeedTypeMapping getFeed();

    List<CommunityFilterRepository.CommunityFilter> getCommunityFilters();

    void storeSortVariant(CommunityFilterRepository.SortVariant sortVariant);

    void storeLanguages(List<String> keys);

    /**
     * Crops are taken as any Collection but read back as a List.
     */
    void storeFilterCrops(Collection<Hosts> filterCrops);

    void storeFeed(FeedTypeMapping feed);

    void storeCommunityFilters(Collection<CommunityFilterRepository.CommunityFilter> filters);

    /**
     * Forgets the stored languages, so the user's language is the filter again.
     */
    void resetLanguageFilter();

    /**
     * Forgets the stored filter crops.
     */
    void resetCropFilter();
}
