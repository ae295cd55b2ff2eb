/*
 * Collects the JSON key strings used by the sade request and response models, so each key is
 * defined in one place.
 */
package com.lanrotro.plantix.api.models.sade;

public interface Sade {

    String ROLL_OUT = "roll_out";

    // Crop pathogen pairings
    String CROP_PATHOGENS_PAIRING = "crop_pathogens_pairing";
    /**
     * SadeConfigResponse.CropPathogensPairing reads these two keys.
     */
    String HOST_ID = "host_id";
    String PATHOGEN_IDS = "pathogen_ids";


    // Contact numbers
    String CONTACT_NUMBERS = "numbers";

    // Retailer info
    String RETAILER_ID = "id";
    /**
     * Retailer fields such as phone_number and name reuse key strings that the operator and
     * diagnosis models also use.
     */
    String RETAILER_NUMBER = "phone_number";
    String RETAILER_DISTANCE = "distance_user";
    String RETAILER_ADDRESS = "address";
    String RETAILER_NAME = "name";
    String RETAILER_LATITUDE = "latitude";
    String RETAILER_LONGITUDE = "longitude";

    // PreOrder
    String PRE_ORDER_USER_ID = "user_id";
    /**
     * This has the same value as HOST_ID, so both the pre-order request and the config pairing use
     * host_id.
     */
    String PRE_ORDER_HOST_ID = "host_id";
    String PRE_ORDER_USER_PHONE = "user_phone";
    String PRE_ORDER_SHOP_PHONE = "shop_phone";
    String PRE_ORDER_LATITUDE = "user_latitude";
    String PRE_ORDER_LONGITUDE = "user_longitude";
    String PRE_ORDER_LANG_ISO = "user_language_iso";
    String PRE_ORDER_PATHOGEN_ID = "pathogen_id";
    String PRE_ORDER_PIC_ID = "pic_id";

}
