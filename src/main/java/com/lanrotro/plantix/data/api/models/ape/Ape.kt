/*
 * Collects the JSON field names of the API payloads as compile-time string constants, grouped into
 * one nested object per payload kind so that equal keys such as "id" or "name" can sit under
 * different owners. Nothing here parses or holds state; it only names keys. Several constant names
 * differ from the strings they carry, most often a CROP name that holds a "host" key, so match
 * payloads by the string value, not by the constant name.
 */
package com.lanrotro.plantix.data.api.models.ape

object Ape {
    object Pathogen {
        const val BULLET_POINTS = "bullet_points"
        const val ID = "id"
        const val NAME = "name"
        const val NAME_EN = "name_en"
        const val STAGES = "stages"
        const val TRANSLATED = "translated"
        const val TRIGGER = "trigger"
        const val PATHOGEN_IMAGES = "pathogen_images"
        const val DEFAULT_IMAGE = "default_image"
        const val PREVENTIVE_MEASURES = "preventive_measures"
        const val ALTERNATIVE_TREATMENT = "alternative_treatment"
        const val CHEMICAL_TREATMENT = "chemical_treatment"
        const val SCIENTIFIC_NAME = "scientific_name"
        const val SYMPTOMS = "symptoms"
        /**
         * The constant says CROP but the wire key is host_ids.
         */
        const val CROP_IDS = "host_ids"
        const val RELEVANCE = "relevance"
        const val SPREAD_RISK = "spread_risk"
        const val PATHOGEN_CLASS = "pathogen_class"
    }

    /**
     * Stage uses the same id and name strings as Pathogen, plus duration.
     */
    object Stage {
        const val NAME = "name"
        const val ID = "id"
        const val DURATION = "duration"
    }

    /**
     * Ranges come as min/max key pairs; the interval keys drop the days unit that the constant
     * names carry, and the pre-harvest interval travels under the short key phi.
     */
    object Treatment {
        const val TREATMENTS_MIN = "treatments_min"
        const val DOSAGE_MAX = "dosage_max"
        const val ID = "id"
        const val CONTROL_METHODS = "control_methods"
        const val TREATMENT_INTERVAL_DAYS_MIN = "interval_min"
        const val DOSAGE_MIN = "dosage_min"
        const val DOSAGE_UNIT = "dosage_unit"
        const val TREATMENTS_MAX = "treatments_max"
        const val TREATMENT_INTERVAL_DAYS_MAX = "interval_max"
        const val DILUTION_MAX = "dilution_max"
        const val DILUTION_MIN = "dilution_min"
        const val APPLICATION_METHOD = "application_method"
        const val PRE_HARVEST_INTERVAL_DAYS = "phi"
    }

    /**
     * Most keys here carry a treatment_ or plant_protection_product_ prefix; PATHOGEN_ID and
     * PESTICIDE_CROP_NAME are the unprefixed id and name.
     */
    object Pesticides {
        const val INTERVAL_DAYS = "treatment_interval_days"
        /**
         * Same string as DiseaseAdvice.PlantProtectionProduct.NAME, despite the name
         * ACTIVE_INGREDIENT; TOXICITY below likewise equals that object's TOXICITY.
         */
        const val ACTIVE_INGREDIENT = "plant_protection_product_name"
        const val TOXICITY = "plant_protection_product_toxicity_indian_gov"
        const val APPLICATION_METHOD = "treatment_application_method"
        const val CONTROL_METHOD = "treatment_control_method"
        const val TREATMENT_COUNT = "treatment_count"
        const val PRE_HARVEST_INTERVAL = "treatment_pre_harvest_interval"
        const val DILUTION = "treatment_dilution"
        const val DOSAGE_UNIT = "treatment_dosage_unit"
        const val DOSAGE = "treatment_dosage"
        const val PRODUCT_TYPE = "plant_protection_product_type"
        const val BRAND_NAMES = "brand_names"
        const val ID = "treatment_id"
        const val PESTICIDE_PATHOGENS = "pathogens"
        const val PRODUCT_ORIGIN = "plant_protection_product_origin"
        /**
         * The crop is sent under the key host, matching the host_ids key used for crops in
         * Pathogen.
         */
        const val PESTICIDE_CROP = "host"
        const val PATHOGEN_ID = "id"
        const val PESTICIDE_CROP_NAME = "name"
        const val TREATMENT_CROP_PATHOGENS_PAIRS = "treatment_host_pathogens_pairs"
    }

    object Host {
        const val PATHOGEN_IDS = "pathogen_ids"
        const val ID = "id"
    }

    /**
     * Limits come in pairs: from/to for pH and daytime growth temperature, min/max for cycle
     * length; the _opt keys hold the optimal nitrogen, phosphorus and potassium values.
     */
    object Crop {
        const val LABOR_INTENSITY = "labor"
        const val OPTIMAL_POTASSIUM = "k_opt"
        const val CYCLE_LENGTH_MIN = "crop_cycle_length_min"
        const val TEMP_GROWTH_MAX = "temp_day_growth_to"
        const val CYCLE_LENGTH_MAX = "crop_cycle_length_max"
        const val DESCRIPTION = "description"
        /**
         * The host_id string is shared with Relevance.HOST_ID, PathogenImage.CROP_ID,
         * ValidConfigs.HOST_ID and PathogenTrend.CROP_KEY.
         */
        const val HOST_ID = "host_id"
        const val SOIL_DESCRIPTION = "soil_description"
        const val WATERING_INTENSITY = "watering"
        const val PH_RANGE_FROM = "ph_from"
        const val PH_RANGE_TO = "ph_to"
        const val TEMP_GROWTH_MIN = "temp_day_growth_from"
        const val CULTIVATION_TYPE = "cultivation_type"
        const val OPTIMAL_NITROGEN = "n_opt"
        const val OPTIMAL_PHOSPHORUS = "p_opt"
    }

    object CropAdvisory {
        const val STAGES = "stages"
        const val EVENTS = "events"
    }

    /**
     * START_DAY and END_DAY form a pair of keys bounding the event.
     */
    object Event {
        const val END_DAY = "end_day"
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val ID = "id"
        const val START_DAY = "start_day"
        const val NUTSHELL = "nutshell"
        const val IMAGE_LIST = "image_list"
        const val IDENTIFIER = "identifier"
        const val EVENT_TYPE = "event_type"
        const val EVENT_CATEGORY = "event_category"
        const val PREVENT_PATHOGENS = "prevent_pathogens"
    }

    /**
     * Relevance pairs a value key with the host_id it applies to.
     */
    object Relevance {
        const val VALUE = "value"
        const val HOST_ID = "host_id"
    }

    object PathogenImage {
        const val ID = "id"
        const val PATHOGEN_ID = "pathogen_id"
        const val CROP_ID = "host_id"
        const val IMAGE_NAMES = "image_names"
    }

    object EventImage {
        const val CAPTIONS = "captions"
        const val TRANSLATED = "translated"
        /**
         * Unlike PathogenImage.IMAGE_NAMES, this key is just names.
         */
        const val IMAGE_NAMES = "names"
        const val ID = "id"
    }

    object AdvisoryTeaser {
        const val CROP_CYCLE_UID = "crop_cycle_uid"
    }


    object Calculator {
        const val WEEK = "week"
        const val NAME = "name"
        const val AMOUNT = "amount"
        const val APPLICATIONS = "applications"
        const val ID = "id"
        const val INGREDIENTS = "ingredients"
        const val INGREDIENTS_UNIT = "ingredients_unit"
        const val TOTAL_INGREDIENTS = "total_ingredients"
    }

    /**
     * Every key here also appears, with the same string, in Event, so the notification form is a
     * subset of the event keys.
     */
    object NotificationEvent {
        const val TITLE = "title"
        const val ID = "id"
        const val IMAGE_LIST = "image_list"
        const val EVENT_CATEGORY = "event_category"
        const val PREVENT_PATHOGENS = "prevent_pathogens"
    }

    /**
     * The plural compounds key names the product list here, while DukaanProduct refers to a single
     * one under compound.
     */
    object DiseaseAdvice {
        const val PLANT_PROTECTION_PRODUCTS = "compounds"
        const val DUKAAN_PRODUCTS = "products"
        object PlantProtectionProduct {
            const val CONTROL_METHODS = "control_methods"
            const val ID = "plant_protection_product_id"
            const val NAME = "plant_protection_product_name"
            const val IS_PROGRESSIVE = "plant_protection_product_is_progressive"
            const val IS_BIOLOGICAL = "plant_protection_product_is_biological"
            const val TYPE = "plant_protection_product_type"
            const val TREATMENT_PAIRS = "plant_protection_product_treatment_pairs"
            const val TOXICITY = "plant_protection_product_toxicity_indian_gov"
        }
        /**
         * All keys are prefixed product_ except PLANT_PROTECTION_PRODUCT, which is compound;
         * IMAGE_URL maps to product_image.
         */
        object DukaanProduct {
            const val IMAGE_URL = "product_image"
            const val ID = "product_id"
            const val NEARBY_RETAILER_IDS = "product_nearby_retailer_ids"
            const val IS_QUALITY_CHECKED = "product_is_quality_checked_by_plantix"
            const val CATEGORY = "product_category"
            const val LIKES_COUNT = "product_likes_count"
            const val LIKED_BY_ME = "product_liked_by_me"
            const val PLANT_PROTECTION_PRODUCT = "compound"
            const val COMPANY_NAME = "product_company_name"
            const val NAME = "product_name"
        }
    }

    /**
     * TEMPERATURE_HIGH_DAY and TEMPERATURE_LOW_NIGHT map to plain temperature_high and
     * temperature_low; RAIN_PROBABILITY is precip_probability.
     */
    object Weather {
        const val TIME = "time"
        const val SUMMARY = "summary"
        const val DAILY = "daily"
        const val CURRENTLY = "currently"
        const val ACTIVITIES = "activities"
        const val DATA = "data"
        const val ICON = "icon"
        const val TEMPERATURE = "temperature"
        const val FARMING_ACTIVITY = "farming_activity"
        const val SUNSET_TIME = "sunset_time"
        const val TEMPERATURE_HIGH_DAY = "temperature_high"
        const val SPRAY_TIMING = "spray_timing"
        const val TEMPERATURE_LOW_NIGHT = "temperature_low"
        const val RAIN_PROBABILITY = "precip_probability"

        /**
         * Keys of one spray timing entry: a start/end time pair plus a recommendation.
         */
        object SprayTime {
            const val START_TIME = "start_time"
            const val END_TIME = "end_time"
            const val RECOMMENDATION = "recommendation"
        }
    }

    object ValidConfigs {
        const val HOST_ID = "host_id"
        const val CULTIVATION_TYPES = "cultivation_types"
    }

    object PathogenTrend {
        /**
         * CROP_KEY is host_id, like Crop.HOST_ID.
         */
        const val CROP_KEY = "host_id"
        const val PATHOGEN_ID = "pathogen_id"
        const val PATHOGEN_NAME = "name"
        const val EVENT_TYPE = "event_type"
        const val DEFAULT_IMAGE = "default_image"
    }


}
