/*
 * Gson model of event parameters, holding compost and manure as strings.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

public class EventParams {
    @SerializedName("compost")
    public String compost;
    @SerializedName("manure")
    public String manure;
}
