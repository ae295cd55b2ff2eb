/*
 * Gson writes the user's phone number, language and coordinates under the four JSON keys shown.
 */
package com.lanrotro.plantix.api.models.operator;

import com.google.gson.annotations.SerializedName;

public class PostUserTelephoneRequest {

    @SerializedName("phone_number")
    public String userTelephone;

    @SerializedName("language")
    public String userLanguage;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

}
