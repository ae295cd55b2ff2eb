/*
 * Builds CropSelectionArguments for CropSelectionDialog from plain crop lists, naming each crop by
 * its CropPresentation string. Both builders set a search hint. The single-list builder leaves
 * showSearchView at its default, which is true once a hint is given. The focus builder passes its
 * own flag instead, which is false unless asked.
 */
package com.lanrotro.plantix.crop_ui

import android.content.Context
import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R

/**
 * The usual crop selections: one list of crops, or the user's focus crops and the other crops.
 */
object CropSelectionArgumentsFactory {

    /**
     * The one section has an empty title, so the dialog adds no header above it.
     */
    fun createSingleCropSectionArguments(
        context: Context,
        selectableCrops: List<Crop>,
        selectGenericWhenNoSelection: Boolean = false,
        @StringRes positiveActionTextRes: Int = -1,
    ): CropSelectionArguments = CropSelectionArguments(
        sections = listOf(CropSelectionSection(title = "", items = sectionItems(context, selectableCrops))),
        searchHint = context.getString(R.string.crop_ui_search_hint),
        positiveActionTextRes = positiveActionTextRes,
        selectGenericWhenNoSelection = selectGenericWhenNoSelection,
    )

    /**
     * An empty list drops its section, so with both lists empty the arguments hold no sections and
     * the dialog shows only its no-crop hint.
     */
    fun createFocusCropSelectionArguments(
        context: Context,
        cropListLeft: List<Crop>,
        cropListRight: List<Crop>,
        showSearchView: Boolean = false,
    ): CropSelectionArguments = CropSelectionArguments(
        sections = listOfNotNull(
            cropListLeft.takeIf { it.isNotEmpty() }?.let {
                CropSelectionSection(context.getString(R.string.crop_ui_section_focus_crops), sectionItems(context, it))
            },
            cropListRight.takeIf { it.isNotEmpty() }?.let {
                CropSelectionSection(context.getString(R.string.crop_ui_section_other_crops), sectionItems(context, it))
            },
        ),
        searchHint = context.getString(R.string.crop_ui_search_hint),
        showSearchView = showSearchView,
    )

    /**
     * Keeps the input order and resolves each name at build time through the given context.
     */
    private fun sectionItems(context: Context, crops: List<Crop>): List<CropSectionItem> =
        crops.map { crop -> CropSectionItem(crop, context.getString(CropPresentation[crop].nameRes)) }
}
