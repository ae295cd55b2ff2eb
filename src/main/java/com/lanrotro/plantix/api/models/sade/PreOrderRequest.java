/*
 * Gson writes a pre-order under JSON keys taken from the Sade constants, so renaming a key there
 * changes the request format.
 */
package com.lanrotro.plantix.api.models.sade;

import com.google.gson.annotations.SerializedName;

public class PreOrderRequest {

    @SerializedName(Sade.PRE_ORDER_USER_ID)
    public String userId;

    /**
     * hostKey goes out as host_id, and latitude and longitude go out as user_latitude and
     * user_longitude.
     */
    @SerializedName(Sade.PRE_ORDER_HOST_ID)
    public String hostKey;

    @SerializedName(Sade.PRE_ORDER_PATHOGEN_ID)
    public int pathogenId;

    @SerializedName(Sade.PRE_ORDER_SHOP_PHONE)
    public String shopPhoneNumber;

    @SerializedName(Sade.PRE_ORDER_USER_PHONE)
    public String userPhoneNumber;

    @SerializedName(Sade.PRE_ORDER_LATITUDE)
    public double latitude;

    @SerializedName(Sade.PRE_ORDER_LONGITUDE)
    public double longitude;

    @SerializedName(Sade.PRE_ORDER_LANG_ISO)
    public String langIso;

    @SerializedName(Sade.PRE_ORDER_PIC_ID)
    public String picId;

}
