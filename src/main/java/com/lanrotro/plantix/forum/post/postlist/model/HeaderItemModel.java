/*
 * Builds the post list's header row and tells the list differ how it compares with its
 * replacement. createBy reads the filter repository and produces either a filtering header,
 * listing the community filters followed by the selected crops, or a sorting header holding one
 * item for the current sort variant. The delegate shows each FilterItem's text as a chip and uses
 * isSorting to pick the title. isDeactivated is the only mutable field and is set from outside
 * after creation.
 */
package com.lanrotro.plantix.forum.post.postlist.model;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lanrotro.plantix.base.repos.CommunityFilterRepo;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.forum.backend.post.PostFilterType;
import com.lanrotro.plantix.forum.post.postlist.adapter.PostListChanges;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.CommunityFilterRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HeaderItemModel implements PostListItem {
    private final List<FilterItem> filterItems;
    public final boolean isSorting;
    private boolean isDeactivated;

    /**
     * A filtering header is chosen for the YourPosts and Unanswered types or whenever any crop
     * filter is set; the sorting header is used only for another type with no crops. Example: type
     * Unanswered with no crops still gives a filtering header holding just the community filters.
     */
    @NonNull
    public static HeaderItemModel createBy(PostFilterType filterType) {
        CommunityFilterRepo filterRepo = Repositories.getFilterRepo();
        List<Hosts> filterCrops = filterRepo.getFilterCrops();
        if (filterType == PostFilterType.YourPosts || filterType == PostFilterType.Unanswered || !filterCrops.isEmpty()) {
            return createFilterHead(filterRepo, filterCrops);
        } else {
            return createSortFilterHead(filterRepo.getSortVariant());
        }

    }

    private HeaderItemModel(List<FilterItem> filterItems, boolean isSorting) {
        this.filterItems = filterItems;
        this.isSorting = isSorting;
    }

    @Override
    public PostListItemType getType() {
        return PostListItemType.HEADER;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public boolean isDeactivated() {
        return isDeactivated;
    }

    public void setDeactivated(boolean deactivated) {
        isDeactivated = deactivated;
    }

    private static HeaderItemModel createSortFilterHead(CommunityFilterRepository.SortVariant sortVariant) {
        List<FilterItem> filterItems = new ArrayList<>();
        filterItems.add(new SortFilterItem(sortVariant));
        return new HeaderItemModel(filterItems, true);
    }

    private static HeaderItemModel createFilterHead(CommunityFilterRepo filterRepo, List<Hosts> filterCrops) {
        // Community filters come first, then crops, in repository order, which fixes the chip
        // order.
        List<FilterItem> filterItems = new ArrayList<>();
        for (CommunityFilterRepository.CommunityFilter communityFilter : filterRepo.getCommunityFilters()) {
            filterItems.add(new CommunityFilterItem(communityFilter));
        }
        for (Hosts filterCrop : filterCrops) {
            filterItems.add(new CropFilterItem(filterCrop));
        }
        return new HeaderItemModel(filterItems, false);
    }

    /**
     * Any change from one header to another yields a TEXT payload; a non-header gives null.
     */
    @Override
    public Collection<PostListChanges> generatePayloadFor(PostListItem newItem) {
        if (!(newItem instanceof HeaderItemModel)) {
            return null;
        }
        return Collections.singleton(PostListChanges.TEXT);
    }

    /**
     * Any header matches any other header, so a new header is treated as an update of the old one.
     */
    @Override
    public boolean isSameItem(PostListItem newItem) {
        return newItem instanceof HeaderItemModel;
    }

    /**
     * Content is equal only when the filter item lists are equal element by element, using
     * FilterItem equality.
     */
    @Override
    public boolean isSameContent(PostListItem newItem) {
        return newItem instanceof HeaderItemModel && getFilterItems().equals(((HeaderItemModel) newItem).getFilterItems());
    }

    private static class SortFilterItem extends FilterItem {
        private final CommunityFilterRepository.SortVariant sortVariant;

        SortFilterItem(CommunityFilterRepository.SortVariant sortVariant) {
            super(sortVariant.key.hashCode());
            this.sortVariant = sortVariant;
        }

        @Override
        public String getText(Context context) {
            return context.getString(sortVariant.name);
        }
    }

    private static class CommunityFilterItem extends FilterItem {
        private final CommunityFilterRepository.CommunityFilter communityFilter;

        CommunityFilterItem(CommunityFilterRepository.CommunityFilter communityFilter) {
            super(communityFilter.key.hashCode());
            this.communityFilter = communityFilter;
        }

        @Override
        public String getText(Context context) {
            return context.getString(communityFilter.name);
        }
    }

    private static class CropFilterItem extends FilterItem {
        private final Hosts crop;

        CropFilterItem(Hosts crop) {
            super(crop.key.hashCode());
            this.crop = crop;
        }

        @Override
        public String getText(Context context) {
            return context.getString(crop.translatedRes);
        }
    }

    /**
     * Base of the chip items; id is the hashCode of the underlying key string, and getText
     * resolves the item's string resource in the given Context.
     */
    public static abstract class FilterItem {
        int id;

        FilterItem(int id) {
            this.id = id;
        }


        public abstract String getText(Context context);
    }

}
