/*
 * Header item of the post list that shows the active filter labels and the sort label. Mapper
 * builds it from the filter type and filter details: when filtering, there is one FilterItem per
 * distinct crop name and then the sort variant's label; otherwise there is only the sort label and
 * isSorting is true. Any two headers are the same list item, they differ in content by the
 * deactivated flag or the item list, and any header change is reported as a TEXT payload.
 */
package com.lanrotro.plantix.community.model;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.adapter.PostListChanges;
import com.lanrotro.plantix.community.ui.CommunityFeedSortVariantPresentation;
import com.lanrotro.plantix.community.ui.CommunityFeedSortVariantPresenter;
import com.lanrotro.plantix.crop_ui.CropPresentation;
import com.lanrotro.plantix.crop_ui.CropPresenter;
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant;
import com.lanrotro.plantix.domain.community.CommunityFilterDetails;
import com.lanrotro.plantix.domain.community.PostFilterType;
import com.lanrotro.plantix.domain.crop.Crop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterHeadItemModel implements PostListItem {

    @NonNull
    public final List<FilterItem> filterItems;

    /**
     * True when no filter applies, which is when filterItems holds only the sort label.
     */
    public final boolean isSorting;

    /**
     * Set after mapping and part of the content comparison, so toggling it alone rebinds the
     * header.
     */
    public boolean isDeactivated;

    private FilterHeadItemModel(@NonNull List<FilterItem> filterItems, boolean isSorting) {
        this.filterItems = filterItems;
        this.isSorting = isSorting;
    }

    @Override
    public @NonNull PostListItemType getType() {
        return PostListItemType.HEADER;
    }

    public boolean isDeactivated() {
        return isDeactivated;
    }

    public void setDeactivated(boolean deactivated) {
        this.isDeactivated = deactivated;
    }

    @Override
    public Collection<PostListChanges> generatePayloadFor(PostListItem newItem) {
        if (!(newItem instanceof FilterHeadItemModel)) {
            return null;
        }
        return Collections.singleton(PostListChanges.TEXT);
    }

    @Override
    public boolean isSameItem(PostListItem newItem) {
        // Any two headers count as the same item, so the header is updated in place rather than
        // removed and reinserted.
        return newItem instanceof FilterHeadItemModel;
    }

    @Override
    public boolean isSameContent(PostListItem newItem) {
        if (newItem instanceof FilterHeadItemModel) {
            FilterHeadItemModel model = (FilterHeadItemModel) newItem;
            // List equality compares the items in order, so the same labels in a new order count
            // as changed content.
            return isDeactivated == model.isDeactivated && filterItems.equals(model.filterItems);
        }
        return false;
    }

    public static class Mapper {

        public final PostFilterType filterType;
        public final CommunityFilterDetails filterDetails;

        public Mapper(@NonNull PostFilterType filterType, @NonNull CommunityFilterDetails filterDetails) {
            this.filterType = filterType;
            this.filterDetails = filterDetails;
        }

        public FilterHeadItemModel map() {
            // The LinkedHashSet drops repeated crops and keeps first-seen order, e.g. [maize,
            // rice, maize] becomes [maize, rice].
            Set<Crop> filterCrops = new LinkedHashSet<>(filterDetails.getFilterCrops());
            CommunityFeedSortVariant sortVariant = filterDetails.getSortVariant();
            boolean isFiltering = isFiltering(filterType, filterCrops);
            List<FilterItem> filterItems = new ArrayList<>();
            if (isFiltering) {
                filterItems.addAll(createFilterCropItemList(filterCrops));
            }
            CommunityFeedSortVariantPresenter presenter = CommunityFeedSortVariantPresentation.get(sortVariant);
            // The sort label is added in both cases and always comes last.
            filterItems.add(new FilterItem(presenter.getTextRes()));
            return new FilterHeadItemModel(filterItems, !isFiltering);
        }

        public final boolean isFiltering(@NonNull PostFilterType filterType, @NonNull Set<Crop> filterCrops) {
            // YourPosts and Unanswered count as filtering even with no crops chosen; other types
            // count only when at least one crop is set. For example, Unanswered with no crops
            // gives only the sort label but isSorting false.
            return filterType == PostFilterType.YourPosts ||
                    filterType == PostFilterType.Unanswered ||
                    !filterCrops.isEmpty();
        }

        @NonNull
        public final List<FilterItem> createFilterCropItemList(@NonNull Set<Crop> filterCrops) {
            List<FilterItem> filterItems = new ArrayList<>(filterCrops.size());
            for (Crop crop : filterCrops) {
                CropPresenter cropPresenter = CropPresentation.get(crop);
                filterItems.add(new FilterItem(cropPresenter.getNameRes()));
            }
            return filterItems;
        }
    }

}
