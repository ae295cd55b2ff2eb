/*
 * Maps each shop product category to the string and drawable resources the UI shows for it. The
 * indexing operator lets callers write DukaanProductCategoryPresentation[category], and it builds
 * a fresh presenter on each call.
 */
package com.lanrotro.plantix.dukaan_ui

import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.res.R

/**
 * A stateless object that caches nothing, so two lookups of the same category compare equal only
 * through data class equality, not identity.
 */
object DukaanProductCategoryPresentation {

    /**
     * The when is exhaustive, so a new category fails compilation until it gets a presenter here.
     */
    operator fun get(category: DukaanProductCategory): DukaanProductCategoryPresenter = when (category) {
        // Every branch builds a new DukaanProductCategoryPresenter, so callers get equal but not
        // identical objects for the same category.
        DukaanProductCategory.PESTICIDES -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_pesticides,
            iconRes = R.drawable.ic_spray_outlined,
            iconBackgroundRes = R.drawable.dukaan_cat_pesticides_icon_background,
        )
        DukaanProductCategory.FERTILIZERS -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_fertilizers,
            iconRes = R.drawable.ic_category_fertilization_chemical,
            iconBackgroundRes = R.drawable.dukaan_cat_fertilizer_icon_background,
        )
        DukaanProductCategory.SEEDS -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_seeds,
            iconRes = R.drawable.ic_seed,
            iconBackgroundRes = R.drawable.dukaan_cat_seeds_icon_background,
        )
        // Herbicides reuse the weeding icon, and PGRS below reuse the plant training one, so
        // changing those drawables also changes how these categories look.
        DukaanProductCategory.HERBICIDES -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_herbicides,
            iconRes = R.drawable.ic_category_weeding,
            iconBackgroundRes = R.drawable.dukaan_cat_herbicides_icon_background,
        )
        DukaanProductCategory.PGRS -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_pgrs,
            iconRes = R.drawable.ic_category_plant_training,
            iconBackgroundRes = R.drawable.dukaan_cat_pgrs_icon_background,
        )
        DukaanProductCategory.EQUIPMENT -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_equipment,
            iconRes = R.drawable.ic_category_field_preparation,
            iconBackgroundRes = R.drawable.dukaan_cat_equipment_icon_background,
        )
        // MISCELLANEOUS is the catch-all entry: it gets the placeholder icon and the other
        // background, not a pair of its own.
        DukaanProductCategory.MISCELLANEOUS -> DukaanProductCategoryPresenter(
            nameRes = R.string.dukaan_category_miscellaneous,
            iconRes = R.drawable.ic_agrishop_placeholder,
            iconBackgroundRes = R.drawable.dukaan_cat_other_icon_background,
        )
    }
}
