/*
 * Holds one JSON object bound by Gson: a host id and the cultivation type strings listed for that
 * host.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CCValidConfigsResponse {

    @SerializedName("host_id")
    public String hostId;

    @SerializedName("cultivation_types")
    public List<String> cultivationTypes;
}
