/*
 * Defines fixed survey answers as singleton objects whose string key doubles as the answer id,
 * grouped into a France group and a global group under one sealed interface. Every answer reports
 * an empty text and is never exclusive, so only the key distinguishes one answer from another.
 */
package com.lanrotro.plantix.domain.diagnosis

/**
 * Symbolic survey answer keys shared across the diagnosis surveys.
 */
sealed interface SurveyAnswerKey : SurveyAnswer {

    /**
     * Each object supplies this string through its group's constructor, and the id getter below
     * returns it unchanged.
     */
    val key: String

    /**
     * Ids are not unique across groups: PlantedCoverCropYes and OnlyThisCropYes both yield "yes",
     * so comparing ids alone cannot tell them apart, while comparing the objects can.
     */
    override val id: String
        get() = key
    /**
     * Both getters return constants, so these answers carry no wording of their own and never set
     * the exclusive flag.
     */
    override val text: String
        get() = ""
    override val isExclusiveAnswer: Boolean
        get() = false

    /**
     * The keys are literal strings, some with symbols such as "<0.5" or ">20", so they must stay
     * exactly as written wherever ids are matched.
     */
    sealed class FranceGroundTruthing(override val key: String) : SurveyAnswerKey {
        data object Hectare0Point5To2 : FranceGroundTruthing("0.5-2")
        data object Hectare2To5 : FranceGroundTruthing("2-5")
        data object Hectare5To20 : FranceGroundTruthing("5-20")
        data object HectareLessThan0Point5 : FranceGroundTruthing("<0.5")
        data object HectareMoreThan20 : FranceGroundTruthing(">20")

        data object LastIntenseAugust : FranceGroundTruthing("august")
        data object LastIntenseMarch : FranceGroundTruthing("march")
        data object LastIntenseMay : FranceGroundTruthing("may")
        data object LastIntenseApril : FranceGroundTruthing("april")
        data object LastIntenseSeptember : FranceGroundTruthing("september")
        data object LastIntenseOctober : FranceGroundTruthing("october")
        data object LastIntensePriorAugust : FranceGroundTruthing("prior_august")
        data object LastIntenseNovemberToFebruary : FranceGroundTruthing("november_to_february")

        data object PlantedCoverCropYes : FranceGroundTruthing("yes")
        data object PlantedCoverCropNo : FranceGroundTruthing("no")
        data object PlantedCoverCropDoNotKnow : FranceGroundTruthing("i_do_not_know")

        data object TillageNoPlanting : FranceGroundTruthing("no_till_planting")
        data object TillageSuperficialPseudoPlowing : FranceGroundTruthing("superficial_pseudo_plowing")
        data object TillageSuperficialStripTillPlowing : FranceGroundTruthing("superficial_strip_till")
        data object TillageConventionalPlowing : FranceGroundTruthing("conventional_plowing")
        data object TillageOther : FranceGroundTruthing("other")
    }

    /**
     * The acre answers fall into several sets of bands that overlap. For example, AcresLessThan20
     * and AcresLessThan10 both cover 5 acres, so these objects do not form one partition of farm
     * size.
     */
    sealed class GlobalGroundTruthing(override val key: String) : SurveyAnswerKey {
        data object OnlyThisCropYes : GlobalGroundTruthing("yes")
        data object OnlyThisCropNo : GlobalGroundTruthing("no")

        data object AcresLessThan20 : GlobalGroundTruthing("less_then_20_acre")
        data object AcresFrom61Plus : GlobalGroundTruthing("61_plus_acre")
        data object AcresFrom51To100 : GlobalGroundTruthing("51_to_100_acre")
        data object AcresFrom101To150 : GlobalGroundTruthing("101_to_150_acre")
        data object AcresFrom151Plus : GlobalGroundTruthing("151_plus_acre")

        data object AcresLessThan10 : GlobalGroundTruthing("less_then_10_acre")
        data object AcresFrom11To20 : GlobalGroundTruthing("11_to_20_acre")
        data object AcresFrom21To50 : GlobalGroundTruthing("21_to_50_acre")
        data object AcresFrom51Plus : GlobalGroundTruthing("51_plus_acre")

        data object AcresLessThan5 : GlobalGroundTruthing("less_then_5_acre")
        data object AcresFrom6To10 : GlobalGroundTruthing("6_to_10_acre")
        data object AcresFrom21To30 : GlobalGroundTruthing("21_to_30_acre")
        data object AcresFrom31To40 : GlobalGroundTruthing("31_to_40_acre")
        data object AcresFrom41To50 : GlobalGroundTruthing("41_to_50_acre")

        data object AcresLessThan50 : GlobalGroundTruthing("less_then_50_acre")
        data object AcresFrom51To60 : GlobalGroundTruthing("51_to_60_acre")

        /**
         * UserTypeOther has the key "other", the same as TillageOther in the France group.
         */
        data object UserTypeFarmer : GlobalGroundTruthing("farmer")
        data object UserTypeAgronomist : GlobalGroundTruthing("agronomist")
        data object UserTypeOther : GlobalGroundTruthing("other")
    }
}
