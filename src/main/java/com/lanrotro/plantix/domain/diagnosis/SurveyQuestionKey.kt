/*
 * Names each survey question as a singleton object carrying the string key that identifies it.
 * Questions are split into a worldwide ground-truthing group and a France group, so a `when` over
 * either sealed class must handle every question in that group.
 */
package com.lanrotro.plantix.domain.diagnosis

sealed interface SurveyQuestionKey {
    /**
     * Each object passes its own literal through its group's constructor; the literal may differ
     * from the object's name.
     */
    val key: String

    sealed class GlobalGroundTruthing(override val key: String) : SurveyQuestionKey {
        data object OnlyGrownCrop : GlobalGroundTruthing("only_grown_crop")
        data object WhichUserType : GlobalGroundTruthing("which_user_type")
        data object FarmerCropAreaSizeLastYear : GlobalGroundTruthing("farmer_acre_size_last_year")
        data object FarmerCropAreaSizeTotal : GlobalGroundTruthing("farmer_acre_size_total")
        data object AgronomistCropAreaSizeLastYear: GlobalGroundTruthing("agronomist_acre_size_last_year")
        data object AgronomistCropAreaSizeTotal: GlobalGroundTruthing("agronomist_acre_size_total")
    }
    sealed class FranceGroundTruthing(override val key: String) : SurveyQuestionKey {
        data object WhichPlotAreaHectareSize: FranceGroundTruthing("which_plot_area_hectare_size")
        data object WhichTypeOfTillage: FranceGroundTruthing("which_type_of_tillage")
        data object WasCoverCropPlanted: FranceGroundTruthing("was_cover_crop_planted")
        data object WhenLastIntenseOperation: FranceGroundTruthing("when_last_intense_operation")
    }

}
