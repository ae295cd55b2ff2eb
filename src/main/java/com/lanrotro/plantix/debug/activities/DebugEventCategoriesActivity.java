package com.lanrotro.plantix.debug.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrotro.plantix.crop_calendar.adapter.CropAdvisoryAdapter;
import com.lanrotro.plantix.crop_calendar.delegate.AdvisoryActionListener;
import com.lanrotro.plantix.crop_calendar.model.CropAdvisoryItem;
import com.lanrotro.plantix.crop_calendar.model.EventCategoryItem;
import com.lanrotro.plantix.crop_calendar.ui.CategoryListRecyclerView;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.domain.CropAdvisoryEventMinimal;
import com.lanrotro.plantix.library.CropPresentation;
import com.lanrotro.plantix.library.CropPresenter;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;

import java.util.ArrayList;

/**
 * Shows one EventCategoryItem for each CropAdvisoryEventCategory, all for wheat, in a padded list
 * built in code. The listener callbacks are empty, so clicks do nothing.
 */
public class DebugEventCategoriesActivity extends AppCompatActivity implements AdvisoryActionListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 8dp is converted to pixels because setPadding takes pixels.
        int paddingPxSize = PhoneDisplayUtils.dpToPx(8, this);
        CropPresenter cropPresenter = CropPresentation.get(Crop.WHEAT);
        ArrayList<CropAdvisoryItem> categories = new ArrayList<>();
        // Rows follow the order of values(), so a new category adds a row here without further
        // changes.
        for (CropAdvisoryEventCategory category : CropAdvisoryEventCategory.values()) {
            EventCategoryItem categoryItem = new EventCategoryItem(category, cropPresenter);
            categories.add(categoryItem);
        }

        CropAdvisoryAdapter adapter = new CropAdvisoryAdapter(this);
        adapter.updateItems(categories);

        CategoryListRecyclerView categoryList = new CategoryListRecyclerView(this);
        categoryList.setPadding(paddingPxSize, paddingPxSize, paddingPxSize, paddingPxSize);
        categoryList.attachAdapter(adapter);

        // The list itself is the content view and fills the window.
        setContentView(categoryList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStageEventClicked(@NonNull CropAdvisoryEventMinimal advisoryEvent) {

    }

    @Override
    public void onPathogenEventClicked(int pathogenId, @NonNull String plotKey) {

    }

    @Override
    public void onAddSowingDateClicked() {

    }

    @Override
    public void onCategoryItemClicked(@NonNull String categoryName) {

    }

    @Override
    public void onStageHeadClicked(int stageIndex) {

    }
}
