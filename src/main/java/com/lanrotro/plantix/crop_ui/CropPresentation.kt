/*
 * Maps every Crop to a CropPresenter holding the resource ids of its name, icon and three colours.
 * The lookup is the get operator, so Kotlin callers write CropPresentation[crop]. In this package,
 * CropSelectionArgumentsFactory reads nameRes through it to label crop items. CropSelectionDialog
 * reads drawableRes through it for each crop cell. Nothing is cached: each lookup builds a fresh
 * presenter from constant resource ids.
 */
package com.lanrotro.plantix.crop_ui

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R

/**
 * The name, icon and colours of each crop. The when covers every Crop, so a new crop does not
 * compile until it is given its resources here.
 */
object CropPresentation {

    /**
     * Lets Java call CropPresentation.get(crop) directly instead of going through INSTANCE.
     */
    @JvmStatic
    operator fun get(crop: Crop): CropPresenter = when (crop) {
        // Each branch passes, in this order, the host_ name string, the crop_ drawable, the base
        // colour, the _medium colour and the _light colour. CropPresenter stores the three colours
        // as primaryColor, secondaryColor and secondaryLightColor. Most branches use one stem for
        // all five resources; the branches that depart from that are noted below.
        Crop.ALMOND -> CropPresenter(R.string.host_almond, R.drawable.crop_almond, R.color.crop_almond, R.color.crop_almond_medium, R.color.crop_almond_light)
        Crop.APPLE -> CropPresenter(R.string.host_apple, R.drawable.crop_apple, R.color.crop_apple, R.color.crop_apple_medium, R.color.crop_apple_light)
        Crop.APRICOT -> CropPresenter(R.string.host_apricot, R.drawable.crop_apricot, R.color.crop_apricot, R.color.crop_apricot_medium, R.color.crop_apricot_light)
        Crop.BANANA -> CropPresenter(R.string.host_banana, R.drawable.crop_banana, R.color.crop_banana, R.color.crop_banana_medium, R.color.crop_banana_light)
        Crop.BARLEY -> CropPresenter(R.string.host_barley, R.drawable.crop_barley, R.color.crop_barley, R.color.crop_barley_medium, R.color.crop_barley_light)
        Crop.BITTER_GOURD -> CropPresenter(R.string.host_bitter_gourd, R.drawable.crop_bitter_gourd, R.color.crop_bitter_gourd, R.color.crop_bitter_gourd_medium, R.color.crop_bitter_gourd_light)
        // BEAN follows BITTER_GOURD here. The branches are not in strict alphabetical order, and
        // the order does not matter to the lookup.
        Crop.BEAN -> CropPresenter(R.string.host_bean, R.drawable.crop_bean, R.color.crop_bean, R.color.crop_bean_medium, R.color.crop_bean_light)
        Crop.CABBAGE -> CropPresenter(R.string.host_cabbage, R.drawable.crop_cabbage, R.color.crop_cabbage, R.color.crop_cabbage_medium, R.color.crop_cabbage_light)
        Crop.CANOLA -> CropPresenter(R.string.host_canola, R.drawable.crop_canola, R.color.crop_canola, R.color.crop_canola_medium, R.color.crop_canola_light)
        Crop.CARROT -> CropPresenter(R.string.host_carrot, R.drawable.crop_carrot, R.color.crop_carrot, R.color.crop_carrot_medium, R.color.crop_carrot_light)
        Crop.CAULIFLOWER -> CropPresenter(R.string.host_cauliflower, R.drawable.crop_cauliflower, R.color.crop_cauliflower, R.color.crop_cauliflower_medium, R.color.crop_cauliflower_light)
        Crop.CHERRY -> CropPresenter(R.string.host_cherry, R.drawable.crop_cherry, R.color.crop_cherry, R.color.crop_cherry_medium, R.color.crop_cherry_light)
        Crop.CHICKPEA -> CropPresenter(R.string.host_chickpea, R.drawable.crop_chickpea, R.color.crop_chickpea, R.color.crop_chickpea_medium, R.color.crop_chickpea_light)
        Crop.CITRUS -> CropPresenter(R.string.host_citrus, R.drawable.crop_citrus, R.color.crop_citrus, R.color.crop_citrus_medium, R.color.crop_citrus_light)
        Crop.COTTON -> CropPresenter(R.string.host_cotton, R.drawable.crop_cotton, R.color.crop_cotton, R.color.crop_cotton_medium, R.color.crop_cotton_light)
        // CORN uses the maize stem for its string, drawable and all three colours, so no resource
        // here is named after corn.
        Crop.CORN -> CropPresenter(R.string.host_maize, R.drawable.crop_maize, R.color.crop_maize, R.color.crop_maize_medium, R.color.crop_maize_light)
        Crop.CUCUMBER -> CropPresenter(R.string.host_cucumber, R.drawable.crop_cucumber, R.color.crop_cucumber, R.color.crop_cucumber_medium, R.color.crop_cucumber_light)
        Crop.CURRANT -> CropPresenter(R.string.host_currant, R.drawable.crop_currant, R.color.crop_currant, R.color.crop_currant_medium, R.color.crop_currant_light)
        Crop.EGGPLANT -> CropPresenter(R.string.host_eggplant, R.drawable.crop_eggplant, R.color.crop_eggplant, R.color.crop_eggplant_medium, R.color.crop_eggplant_light)
        Crop.GARLIC -> CropPresenter(R.string.host_garlic, R.drawable.crop_garlic, R.color.crop_garlic, R.color.crop_garlic_medium, R.color.crop_garlic_light)
        Crop.GINGER -> CropPresenter(R.string.host_ginger, R.drawable.crop_ginger, R.color.crop_ginger, R.color.crop_ginger_medium, R.color.crop_ginger_light)
        // GRAM has its own host_gram string and gram colours but shows the crop_chickpea drawable,
        // the same icon as CHICKPEA above. Changing that drawable changes both crops.
        Crop.GRAM -> CropPresenter(R.string.host_gram, R.drawable.crop_chickpea, R.color.crop_gram, R.color.crop_gram_medium, R.color.crop_gram_light)
        Crop.GRAPE -> CropPresenter(R.string.host_grape, R.drawable.crop_grape, R.color.crop_grape, R.color.crop_grape_medium, R.color.crop_grape_light)
        Crop.LENTIL -> CropPresenter(R.string.host_lentil, R.drawable.crop_lentil, R.color.crop_lentil, R.color.crop_lentil_medium, R.color.crop_lentil_light)
        Crop.LETTUCE -> CropPresenter(R.string.host_lettuce, R.drawable.crop_lettuce, R.color.crop_lettuce, R.color.crop_lettuce_medium, R.color.crop_lettuce_light)
        Crop.MANGO -> CropPresenter(R.string.host_mango, R.drawable.crop_mango, R.color.crop_mango, R.color.crop_mango_medium, R.color.crop_mango_light)
        Crop.MANIOC -> CropPresenter(R.string.host_manioc, R.drawable.crop_manioc, R.color.crop_manioc, R.color.crop_manioc_medium, R.color.crop_manioc_light)
        Crop.MELON -> CropPresenter(R.string.host_melon, R.drawable.crop_melon, R.color.crop_melon, R.color.crop_melon_medium, R.color.crop_melon_light)
        Crop.MILLET -> CropPresenter(R.string.host_millet, R.drawable.crop_millet, R.color.crop_millet, R.color.crop_millet_medium, R.color.crop_millet_light)
        Crop.ONION -> CropPresenter(R.string.host_onion, R.drawable.crop_onion, R.color.crop_onion, R.color.crop_onion_medium, R.color.crop_onion_light)
        Crop.PAPAYA -> CropPresenter(R.string.host_papaya, R.drawable.crop_papaya, R.color.crop_papaya, R.color.crop_papaya_medium, R.color.crop_papaya_light)
        Crop.PEACH -> CropPresenter(R.string.host_peach, R.drawable.crop_peach, R.color.crop_peach, R.color.crop_peach_medium, R.color.crop_peach_light)
        Crop.PEA -> CropPresenter(R.string.host_pea, R.drawable.crop_pea, R.color.crop_pea, R.color.crop_pea_medium, R.color.crop_pea_light)
        // The PEANUT drawable is named crop_peannut, while its string and colours use the peanut
        // stem. Renaming either side needs the other to follow.
        Crop.PEANUT -> CropPresenter(R.string.host_peanut, R.drawable.crop_peannut, R.color.crop_peanut, R.color.crop_peanut_medium, R.color.crop_peanut_light)
        Crop.PEAR -> CropPresenter(R.string.host_pear, R.drawable.crop_pear, R.color.crop_pear, R.color.crop_pear_medium, R.color.crop_pear_light)
        Crop.PEPPER -> CropPresenter(R.string.host_pepper, R.drawable.crop_pepper, R.color.crop_pepper, R.color.crop_pepper_medium, R.color.crop_pepper_light)
        // The PIGEON_PEA constant has an underscore, but all five of its resources use the
        // pigeonpea stem without one.
        Crop.PIGEON_PEA -> CropPresenter(R.string.host_pigeonpea, R.drawable.crop_pigeonpea, R.color.crop_pigeonpea, R.color.crop_pigeonpea_medium, R.color.crop_pigeonpea_light)
        Crop.PLUM -> CropPresenter(R.string.host_plum, R.drawable.crop_plum, R.color.crop_plum, R.color.crop_plum_medium, R.color.crop_plum_light)
        Crop.POMEGRANATE -> CropPresenter(R.string.host_pomegranate, R.drawable.crop_pomegranate, R.color.crop_pomegranate, R.color.crop_pomegranate_medium, R.color.crop_pomegranate_light)
        Crop.POTATO -> CropPresenter(R.string.host_potato, R.drawable.crop_potato, R.color.crop_potato, R.color.crop_potato_medium, R.color.crop_potato_light)
        Crop.PUMPKIN -> CropPresenter(R.string.host_pumpkin, R.drawable.crop_pumpkin, R.color.crop_pumpkin, R.color.crop_pumpkin_medium, R.color.crop_pumpkin_light)
        Crop.RASPBERRY -> CropPresenter(R.string.host_raspberry, R.drawable.crop_raspberry, R.color.crop_raspberry, R.color.crop_raspberry_medium, R.color.crop_raspberry_light)
        Crop.RICE -> CropPresenter(R.string.host_rice, R.drawable.crop_rice, R.color.crop_rice, R.color.crop_rice_medium, R.color.crop_rice_light)
        Crop.RYE -> CropPresenter(R.string.host_rye, R.drawable.crop_rye, R.color.crop_rye, R.color.crop_rye_medium, R.color.crop_rye_light)
        Crop.SORGHUM -> CropPresenter(R.string.host_sorghum, R.drawable.crop_sorghum, R.color.crop_sorghum, R.color.crop_sorghum_medium, R.color.crop_sorghum_light)
        Crop.SOYBEAN -> CropPresenter(R.string.host_soybean, R.drawable.crop_soybean, R.color.crop_soybean, R.color.crop_soybean_medium, R.color.crop_soybean_light)
        Crop.STRAWBERRY -> CropPresenter(R.string.host_strawberry, R.drawable.crop_strawberry, R.color.crop_strawberry, R.color.crop_strawberry_medium, R.color.crop_strawberry_light)
        Crop.SUGARCANE -> CropPresenter(R.string.host_sugarcane, R.drawable.crop_sugarcane, R.color.crop_sugarcane, R.color.crop_sugarcane_medium, R.color.crop_sugarcane_light)
        Crop.TOMATO -> CropPresenter(R.string.host_tomato, R.drawable.crop_tomato, R.color.crop_tomato, R.color.crop_tomato_medium, R.color.crop_tomato_light)
        Crop.TURMERIC -> CropPresenter(R.string.host_turmeric, R.drawable.crop_turmeric, R.color.crop_turmeric, R.color.crop_turmeric_medium, R.color.crop_turmeric_light)
        Crop.WHEAT -> CropPresenter(R.string.host_wheat, R.drawable.crop_wheat, R.color.crop_wheat, R.color.crop_wheat_medium, R.color.crop_wheat_light)
        Crop.ZUCCHINI -> CropPresenter(R.string.host_zucchini, R.drawable.crop_zucchini, R.color.crop_zucchini, R.color.crop_zucchini_medium, R.color.crop_zucchini_light)
        // ADDITIONAL is mapped like any crop, with its own host_ string, drawable and three
        // colours.
        Crop.ADDITIONAL -> CropPresenter(R.string.host_additional, R.drawable.crop_additional, R.color.crop_additional, R.color.crop_additional_medium, R.color.crop_additional_light)
        // ORNAMENTAL likewise has its own full set of five resources.
        Crop.ORNAMENTAL -> CropPresenter(R.string.host_ornamental, R.drawable.crop_ornamental, R.color.crop_ornamental, R.color.crop_ornamental_medium, R.color.crop_ornamental_light)
        // OLIVE and OKRA come after the alphabetical run. Placing them at the end changes no
        // result, because each branch is matched independently.
        Crop.OLIVE -> CropPresenter(R.string.host_olive, R.drawable.crop_olive, R.color.crop_olive, R.color.crop_olive_medium, R.color.crop_olive_light)
        Crop.OKRA -> CropPresenter(R.string.host_okra, R.drawable.crop_okra, R.color.crop_okra, R.color.crop_okra_medium, R.color.crop_okra_light)
    }
}
