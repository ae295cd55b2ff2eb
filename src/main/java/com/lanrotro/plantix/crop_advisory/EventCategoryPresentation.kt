/*
 * Maps each crop advisory event category to the resources used to show it: a foreground color, a
 * background color, a title string, a large illustration and a small icon. A caller passes a
 * category to get and receives a newly built EventCategoryPresenter holding those resource ids.
 * Colors and drawables come from this module's own R class, while titles come from the shared
 * resource module's R, imported as ResR so both can be used side by side. No state is kept, so
 * calls can happen in any order.
 */
package com.lanrotro.plantix.crop_advisory

import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.res.R as ResR

/**
 * Stateless singleton whose whole mapping lives in the when expression below, so changing how a
 * category looks means editing only its branch.
 */
object EventCategoryPresentation {

    @JvmStatic
    fun get(category: CropAdvisoryEventCategory): EventCategoryPresenter {

        // The when is the return value and has no else branch, so Kotlin requires it to cover
        // every CropAdvisoryEventCategory value; adding a category without a branch here stops the
        // build instead of failing at runtime. Each call allocates a new presenter.
        return when (category) {
            // All arguments are passed by name, so a branch can list iconResId and
            // illustrationResId in either order, as the later branches do, without swapping the
            // two images.
            CropAdvisoryEventCategory.PlantSelection -> EventCategoryPresenter(
                color = R.color.cc_event_cat_plant_selection,
                bgColor = R.color.cc_event_cat_plant_selection_bg,
                titleResId = ResR.string.cc_event_category_plant_selection,
                illustrationResId = R.drawable.event_plant_selection,
                iconResId = R.drawable.ic_category_plant_selection
            )

            CropAdvisoryEventCategory.Planting -> EventCategoryPresenter(
                color = R.color.cc_event_cat_planting,
                bgColor = R.color.cc_event_cat_planting_bg,
                titleResId = ResR.string.cc_event_category_planting,
                illustrationResId = R.drawable.event_planting,
                iconResId = R.drawable.ic_category_planting,
            )

            // Resource names do not always repeat the category name: here the title uses the
            // training string, so check each id rather than deriving it from the category.
            CropAdvisoryEventCategory.PlantTraining -> EventCategoryPresenter(
                color = R.color.cc_event_cat_plant_training,
                bgColor = R.color.cc_event_cat_plant_training_bg,
                titleResId = ResR.string.cc_event_category_training,
                illustrationResId = R.drawable.event_plant_training,
                iconResId = R.drawable.ic_category_plant_training
            )

            CropAdvisoryEventCategory.Monitoring -> EventCategoryPresenter(
                color = R.color.cc_event_cat_monitoring,
                bgColor = R.color.cc_event_cat_monitoring_bg,
                titleResId = ResR.string.cc_event_category_monitoring,
                illustrationResId = R.drawable.event_monitoring,
                iconResId = R.drawable.ic_category_monitoring
            )

            CropAdvisoryEventCategory.SiteSelection -> EventCategoryPresenter(
                color = R.color.cc_event_cat_site_selection,
                bgColor = R.color.cc_event_cat_site_selection_bg,
                titleResId = ResR.string.cc_event_category_site_selection,
                illustrationResId = R.drawable.event_site_selection,
                iconResId = R.drawable.ic_category_site_selection
            )

            CropAdvisoryEventCategory.FieldPreparation -> EventCategoryPresenter(
                color = R.color.cc_event_cat_field_preparation,
                bgColor = R.color.cc_event_cat_field_preparation_bg,
                titleResId = ResR.string.cc_event_category_preparation,
                illustrationResId = R.drawable.event_field_preparation,
                iconResId = R.drawable.ic_category_field_preparation
            )

            CropAdvisoryEventCategory.Weeding -> EventCategoryPresenter(
                color = R.color.cc_event_cat_weeding,
                bgColor = R.color.cc_event_cat_weeding_bg,
                titleResId = ResR.string.cc_event_category_weeding,
                iconResId = R.drawable.ic_category_weeding,
                illustrationResId = R.drawable.event_weeding
            )

            CropAdvisoryEventCategory.Irrigation -> EventCategoryPresenter(
                color = R.color.cc_event_cat_irrigation,
                bgColor = R.color.cc_event_cat_irrigation_bg,
                titleResId = ResR.string.cc_event_category_irrigation,
                iconResId = R.drawable.ic_category_irrigation,
                illustrationResId = R.drawable.event_irrigation
            )

            CropAdvisoryEventCategory.FertilizationOrganic -> EventCategoryPresenter(
                color = R.color.cc_event_cat_fertilization_organic,
                bgColor = R.color.cc_event_cat_fertilization_organic_bg,
                titleResId = ResR.string.cc_event_category_fertilization_organic,
                iconResId = R.drawable.ic_category_fertilization_organic,
                illustrationResId = R.drawable.event_fertilization_organic
            )

            // This category takes its title and icon from resources named for chemical
            // fertilization, while its colors and illustration use the conventional names.
            CropAdvisoryEventCategory.FertilizationConventional -> EventCategoryPresenter(
                color = R.color.cc_event_cat_fertilization_conventional,
                bgColor = R.color.cc_event_cat_fertilization_conventional_bg,
                titleResId = ResR.string.cc_event_category_fertilization_chemical,
                iconResId = R.drawable.ic_category_fertilization_chemical,
                illustrationResId = R.drawable.event_fertilization_conventional
            )

            // The color ids use the singular preventive_measure, while the title, icon and
            // illustration ids use the plural.
            CropAdvisoryEventCategory.PreventiveMeasures -> EventCategoryPresenter(
                color = R.color.cc_event_cat_preventive_measure,
                bgColor = R.color.cc_event_cat_preventive_measure_bg,
                titleResId = ResR.string.cc_event_category_preventive_measures,
                iconResId = R.drawable.ic_category_preventive_measures,
                illustrationResId = R.drawable.event_preventive_measures
            )

            CropAdvisoryEventCategory.ProtectionChemical -> EventCategoryPresenter(
                color = R.color.cc_event_cat_plant_protection_chemical,
                bgColor = R.color.cc_event_cat_plant_protection_chemical_bg,
                titleResId = ResR.string.cc_event_category_protection_chemical,
                iconResId = R.drawable.ic_category_protection_chemical,
                illustrationResId = R.drawable.event_chemical_plant_protection,
            )

            // The illustration comes from event_bio_plant_protection, so any renaming of resources
            // has to follow the ids used here, not the category name.
            CropAdvisoryEventCategory.ProtectionOrganic -> EventCategoryPresenter(
                color = R.color.cc_event_cat_plant_protection_organic,
                bgColor = R.color.cc_event_cat_plant_protection_organic_bg,
                titleResId = ResR.string.cc_event_category_protection_organic,
                iconResId = R.drawable.ic_category_protection_organic,
                illustrationResId = R.drawable.event_bio_plant_protection
            )

            CropAdvisoryEventCategory.Harvesting -> EventCategoryPresenter(
                color = R.color.cc_event_cat_harvesting,
                bgColor = R.color.cc_event_cat_harvesting_bg,
                titleResId = ResR.string.cc_event_category_harvesting,
                iconResId = R.drawable.ic_category_harvesting,
                illustrationResId = R.drawable.event_harvest
            )

            // A new category's branch can go anywhere in this when, since branches match by value,
            // not by position.
            CropAdvisoryEventCategory.PostHarvest -> EventCategoryPresenter(
                color = R.color.cc_event_cat_post_harvest,
                bgColor = R.color.cc_event_cat_post_harvest_bg,
                titleResId = ResR.string.cc_event_category_post_harvest,
                iconResId = R.drawable.ic_category_post_harvest,
                illustrationResId = R.drawable.event_post_harvest,
            )
        }
    }
}
