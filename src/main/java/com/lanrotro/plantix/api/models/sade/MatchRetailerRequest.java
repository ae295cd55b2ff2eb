/*
 * Gson sends the hashed phone numbers as one list under the key that Sade.CONTACT_NUMBERS names.
 */
package com.lanrotro.plantix.api.models.sade;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchRetailerRequest {

    @SerializedName(value = Sade.CONTACT_NUMBERS)
    public final List<String> hashedPhoneNumbers;

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in the
     * request.
     */
    public MatchRetailerRequest(List<String> hashedPhoneNumbers) {
        this.hashedPhoneNumbers = hashedPhoneNumbers;
    }

}
