/*
 * Gson maps the operator config onto a phone number and a nested roll_out object.
 */
package com.lanrotro.plantix.api.models.operator;

import com.google.gson.annotations.SerializedName;

public class OperatorConfigResponse {

    @SerializedName("phone_number")
    public String operatorTelephone;

    @SerializedName("roll_out")
    public RollOut rollOut;

    /**
     * RollOut holds the roll_out object: a channel string and two doubles read from the call and
     * operator keys.
     */
    public class RollOut {
        @SerializedName("channel")
        public String channel;

        @SerializedName("call")
        public double probabilityCall;

        @SerializedName("operator")
        public double probabilityOperator;

    }

}
