/*
 * Builds one task item per CropAdvisoryEventCategory value, in the enum's declaration order, and
 * hands the list to a CropAdvisoryAdapter. The list is shown in a RecyclerView that is the whole
 * content view. The grid layout asks the adapter for each item's span count at layout time, and
 * the adapter's five callbacks forward to handler methods of this activity.
 */
package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.crop_advisory.adapter.CropAdvisoryAdapter;
import com.lanrotro.plantix.crop_advisory.model.AdvisoryTaskItem;
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Shows one advisory task item for each CropAdvisoryEventCategory in a padded list built in code,
 * laid out like the advisory's task list. The click callbacks are empty, so clicks do nothing.
 */
public class DebugEventCategoriesActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Eight dp converted to pixels for this screen's density, used on all four sides of the
        // list.
        int paddingPxSize = PhoneDisplayUtils.dpToPx(8, this);
        ArrayList<CropAdvisoryItem> categories = new ArrayList<>();
        for (CropAdvisoryEventCategory category : CropAdvisoryEventCategory.values()) {
            // Each category becomes one AdvisoryTaskItem; an enum with no values would leave the
            // list empty.
            AdvisoryTaskItem categoryItem = new AdvisoryTaskItem(category);
            categories.add(categoryItem);
        }

        // The adapter takes Kotlin function types, so each lambda returns Unit.INSTANCE after
        // calling its handler; the category callback passes on only the category's key.
        CropAdvisoryAdapter adapter = new CropAdvisoryAdapter(
                () -> {
                    onAddSowingDateClicked();
                    return Unit.INSTANCE;
                },
                category -> {
                    onCategoryItemClicked(category.getKey());
                    return Unit.INSTANCE;
                },
                stageIndex -> {
                    onStageHeadClicked(stageIndex);
                    return Unit.INSTANCE;
                },
                (pathogenId, plotKey) -> {
                    onPathogenEventClicked(pathogenId, plotKey);
                    return Unit.INSTANCE;
                },
                advisoryEvent -> {
                    onStageEventClicked(advisoryEvent);
                    return Unit.INSTANCE;
                });
        // The span lookup below reads this same item list, so every position it is asked about has
        // an item here.
        adapter.updateItems(categories);

        RecyclerView categoryList = new RecyclerView(this);
        categoryList.setPadding(paddingPxSize, paddingPxSize, paddingPxSize, paddingPxSize);
        // Six columns, each item taking as many as its span count says, as in the advisory's
        // task list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Called once per position. A span count of 6 fills a whole row and 3 takes half
                // of one; more than 6 cannot fit.
                return adapter.getItemList().get(position).getSpanCount();
            }
        });
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(adapter);

        // The list fills the whole window, with no layout file behind it.
        setContentView(categoryList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Each handler receives the arguments its adapter callback was given, except
     * onCategoryItemClicked, which gets only the category key.
     */
    public void onStageEventClicked(@NonNull CropAdvisoryEventMinimal advisoryEvent) {

    }

    public void onPathogenEventClicked(int pathogenId, @NonNull String plotKey) {

    }

    public void onAddSowingDateClicked() {

    }

    public void onCategoryItemClicked(@NonNull String categoryName) {

    }

    public void onStageHeadClicked(int stageIndex) {

    }
}
