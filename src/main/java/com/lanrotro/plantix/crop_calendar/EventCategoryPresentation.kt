/*
 * Maps each crop advisory event category to its display resources: a foreground colour, a matching
 * background colour, a title string, a full illustration and a smaller list illustration. Every
 * call builds a fresh EventCategoryPresenter, and because it is a data class, two results for the
 * same category compare equal.
 */
package com.lanrotro.plantix.crop_calendar

import com.peat.GartenBank.R
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory

/**
 * Stateless singleton; the whole mapping is fixed in R resource ids.
 */
object EventCategoryPresentation {
    @JvmStatic
    fun get(category: CropAdvisoryEventCategory): EventCategoryPresenter {
        // The when is an expression with no else branch, so it must cover every enum constant;
        // adding a category without a branch here fails compilation.
        return when (category) {
            // Arguments follow the constructor order: colour, the _bg background colour, title,
            // illustration, list illustration.
            CropAdvisoryEventCategory.PlantSelection -> EventCategoryPresenter(
                R.color.cc_event_cat_plant_selection,
                R.color.cc_event_cat_plant_selection_bg,
                R.string.cc_event_category_plant_selection,
                R.drawable.event_plant_selection,
                R.drawable.event_category_plant_selection
            )
            CropAdvisoryEventCategory.Planting -> EventCategoryPresenter(
                R.color.cc_event_cat_planting,
                R.color.cc_event_cat_planting_bg,
                R.string.cc_event_category_planting,
                R.drawable.event_planting,
                R.drawable.event_category_planting
            )
            // The title resource drops the plant_ prefix that the colour and drawables use, so
            // search for it by the name shown here.
            CropAdvisoryEventCategory.PlantTraining -> EventCategoryPresenter(
                R.color.cc_event_cat_plant_training,
                R.color.cc_event_cat_plant_training_bg,
                R.string.cc_event_category_training,
                R.drawable.event_plant_training,
                R.drawable.event_category_plant_training
            )
            CropAdvisoryEventCategory.Monitoring -> EventCategoryPresenter(
                R.color.cc_event_cat_monitoring,
                R.color.cc_event_cat_monitoring_bg,
                R.string.cc_event_category_monitoring,
                R.drawable.event_monitoring,
                R.drawable.event_category_monitoring
            )
            CropAdvisoryEventCategory.SiteSelection -> EventCategoryPresenter(
                R.color.cc_event_cat_site_selection,
                R.color.cc_event_cat_site_selection_bg,
                R.string.cc_event_category_site_selection,
                R.drawable.event_site_selection,
                R.drawable.event_category_site_selection
            )
            // The title is cc_event_category_preparation, while the other resources use the
            // field_preparation name.
            CropAdvisoryEventCategory.FieldPreparation -> EventCategoryPresenter(
                R.color.cc_event_cat_field_preparation,
                R.color.cc_event_cat_field_preparation_bg,
                R.string.cc_event_category_preparation,
                R.drawable.event_field_preparation,
                R.drawable.event_category_field_preparation
            )
            CropAdvisoryEventCategory.Weeding -> EventCategoryPresenter(
                R.color.cc_event_cat_weeding,
                R.color.cc_event_cat_weeding_bg,
                R.string.cc_event_category_weeding,
                R.drawable.event_weeding,
                R.drawable.event_category_weeding
            )
            CropAdvisoryEventCategory.Irrigation -> EventCategoryPresenter(
                R.color.cc_event_cat_irrigation,
                R.color.cc_event_cat_irrigation_bg,
                R.string.cc_event_category_irrigation,
                R.drawable.event_irrigation,
                R.drawable.event_category_irrigation
            )
            CropAdvisoryEventCategory.FertilizationOrganic -> EventCategoryPresenter(
                R.color.cc_event_cat_fertilization_organic,
                R.color.cc_event_cat_fertilization_organic_bg,
                R.string.cc_event_category_fertilization_organic,
                R.drawable.event_fertilization_organic,
                R.drawable.event_category_fertilization_organic
            )
            // Conventional fertilization takes its title from the string named
            // fertilization_chemical.
            CropAdvisoryEventCategory.FertilizationConventional -> EventCategoryPresenter(
                R.color.cc_event_cat_fertilization_conventional,
                R.color.cc_event_cat_fertilization_conventional_bg,
                R.string.cc_event_category_fertilization_chemical,
                R.drawable.event_fertilization_conventional,
                R.drawable.event_category_fertilization_conventional
            )
            // CropAdvisoryViewModel sorts this category after all others and handles its events
            // separately, but its presentation follows the same five-resource pattern.
            CropAdvisoryEventCategory.PreventiveMeasures -> EventCategoryPresenter(
                R.color.cc_event_cat_preventive_measure,
                R.color.cc_event_cat_preventive_measure_bg,
                R.string.cc_event_category_preventive_measures,
                R.drawable.event_preventive_measures,
                R.drawable.event_category_preventive_measures
            )
            CropAdvisoryEventCategory.ProtectionChemical -> EventCategoryPresenter(
                R.color.cc_event_cat_plant_protection_chemical,
                R.color.cc_event_cat_plant_protection_chemical_bg,
                R.string.cc_event_category_protection_chemical,
                R.drawable.event_chemical_plant_protection,
                R.drawable.event_category_plant_protection_chemical
            )
            // Organic protection uses drawables named bio and biological for its two
            // illustrations.
            CropAdvisoryEventCategory.ProtectionOrganic -> EventCategoryPresenter(
                R.color.cc_event_cat_plant_protection_organic,
                R.color.cc_event_cat_plant_protection_organic_bg,
                R.string.cc_event_category_protection_organic,
                R.drawable.event_bio_plant_protection,
                R.drawable.event_category_plant_protection_biological
            )
            // The illustration is event_harvest, not harvesting like the colours and title.
            CropAdvisoryEventCategory.Harvesting -> EventCategoryPresenter(
                R.color.cc_event_cat_harvesting,
                R.color.cc_event_cat_harvesting_bg,
                R.string.cc_event_category_harvesting,
                R.drawable.event_harvest,
                R.drawable.event_category_harvesting
            )
            // Like every branch, this returns a new presenter per call rather than a cached one.
            CropAdvisoryEventCategory.PostHarvest -> EventCategoryPresenter(
                R.color.cc_event_cat_post_harvest,
                R.color.cc_event_cat_post_harvest_bg,
                R.string.cc_event_category_post_harvest,
                R.drawable.event_post_harvest,
                R.drawable.event_category_post_harvest
            )
        }
    }
}
