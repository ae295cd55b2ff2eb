/*
 * Gson binds a host, carried only by its name, to the pathogens listed for it, each carried only
 * by an integer id.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropPathogenPairResponse {

    @SerializedName("host")
    public HostResponse host;

    @SerializedName("pathogens")
    public List<PathogenResponse> pathogens;

    public static class HostResponse {
        @SerializedName("name")
        public String name;
    }

    public static class PathogenResponse {
        /**
         * An absent id key leaves 0 here, which cannot be told apart from a real id of 0.
         */
        @SerializedName("id")
        public int id;
    }
}
