/*
 * Gson model of one crop cycle: its nutrient targets, events, stages, completion flag and
 * identifiers, each read from the JSON key in its @SerializedName. Primitive fields keep 0 or
 * false when their key is absent.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropCycleResponse {

        public class Nutrient {
            @SerializedName("nutrient")
            public String nutrient;
            @SerializedName("unit")
            public String unit;
            @SerializedName("amount_opt")
            public int amountOpt;
        }

        @SerializedName("nutrients")
        public List<Nutrient> nutrients;
        /**
         * Read from "transplanted_offset_vegetative"; the shorter Java name covers the same value.
         */
        @SerializedName("transplanted_offset_vegetative")
        public int transplantedOffset;
        @SerializedName("events")
        public List<EventResponse> events;
        @SerializedName("cultivation_type")
        public String cultivation;
        @SerializedName("completed")
        public boolean isCompleted;
        @SerializedName("host_id")
        public String hostId;
        @SerializedName("crop_cycle_uid")
        public String identifier;
        @SerializedName("id")
        public int id;

        @SerializedName("stages")
        public List<StageResponse> stages;

}
