/*
 * Holds the JSON key names used by the Sade models, grouped as config keys, retailer fields,
 * lookup keys and pre-order fields.
 */
package com.lanrotro.plantix.data.api.models.sade

object Sade {

    /**
     * SadeConfigResponseJsonAdapter repeats these two strings as literals, so renaming one here
     * does not change that adapter.
     */
    const val ROLL_OUT = "roll_out"
    const val CROP_PATHOGENS_PAIRING = "crop_pathogens_pairing"

    /**
     * Kotlin names differ from the wire names, e.g. RETAILER_VILLAGE maps to town and
     * RETAILER_DISTANCE to distance_user.
     */
    const val RETAILER_ID = "id"
    const val RETAILER_NAME = "name"
    const val RETAILER_ADDRESS = "address"
    const val RETAILER_NUMBER = "phone_number"
    const val RETAILER_VILLAGE = "town"
    const val RETAILER_SHOP_IMAGE = "shop_front"
    const val RETAILER_LATITUDE = "latitude"
    const val RETAILER_LONGITUDE = "longitude"
    const val RETAILER_DISTANCE = "distance_user"

    const val HOST_ID = "host_id"
    const val PATHOGEN_IDS = "pathogen_ids"
    const val CONTACT_NUMBERS = "numbers"

    const val PRE_ORDER_MODE = "mode"
    const val PRE_ORDER_FEATURE = "feature"

    /**
     * The pre-order latitude and longitude keys share strings with the retailer keys but are
     * separate constants, so either group can change alone.
     */
    const val PRE_ORDER_ORIGIN = "origin"
    const val PRE_ORDER_SHOP_PHONE = "retailer_phone_number"
    const val PRE_ORDER_USER_PHONE = "farmer_phone_number"
    const val PRE_ORDER_CONTACT_VIA_WHATS_APP = "whatsapp_opt_in"
    const val PRE_ORDER_USER_ID = "plantix_user_id"
    const val PRE_ORDER_LANG_ISO = "language_alpha_2"
    const val PRE_ORDER_HOST_ID = "crop_id"
    const val PRE_ORDER_PATHOGEN_ID = "disease_id"
    const val PRE_ORDER_PIC_ID = "picture_id"
    const val PRE_ORDER_LATITUDE = "latitude"
    const val PRE_ORDER_LONGITUDE = "longitude"

}
