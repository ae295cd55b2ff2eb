/*
 * Converts a server RetailerResponse into the domain Retailer and rejects entries with missing or
 * impossible data. map() checks name, address and phone number for emptiness and then checks the
 * coordinates. The first failing check is reported with the retailer id and makes map() return
 * null. Otherwise the fields are copied into a Retailer.Skeletal.
 */
package com.lanrotro.plantix.repositories.sade;

import com.lanrotro.plantix.data.api.models.sade.RetailerResponse;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.Retailer;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

public class RetailerMapper {

    public final RetailerResponse response;
    public final CaughtExceptionHandler exceptionHandler;

    public RetailerMapper(RetailerResponse response) {
        this.response = response;
        // Each mapper creates its own CaughtExceptionHandlerImpl rather than receiving one from
        // outside.
        this.exceptionHandler = new CaughtExceptionHandlerImpl();
    }

    /**
     * Returns null for any rejected retailer, so callers must handle null. The checks test only
     * for empty strings.
     */
    public Retailer map() {
        final String retailerInfo = response.getId();

        if (this.response.getName().isEmpty()) {
            final IllegalArgumentException exception = new IllegalArgumentException("Received retailer with empty name: " + retailerInfo);
            exceptionHandler.report(exception);
            return null;
        }

        if (this.response.getAddress().isEmpty()) {
            final IllegalArgumentException exception = new IllegalArgumentException("Received retailer with empty address: " + retailerInfo);
            exceptionHandler.report(exception);
            return null;
        }

        if (this.response.getPhoneNumber().isEmpty()) {
            final IllegalArgumentException exception = new IllegalArgumentException("Received retailer with empty phone number: " + retailerInfo);
            exceptionHandler.report(exception);
            return null;
        }

        // Bounds are inclusive, so latitude 90 passes and 90.5 fails. Exactly (0, 0) is treated as
        // an unset location and rejected, while latitude 0 with a nonzero longitude passes.
        boolean invalidLocationValue = response.getLatitude() < -90.0 || response.getLatitude() > 90.0
                || response.getLongitude() < -180.0 || response.getLongitude() > 180.0
                || (response.getLatitude() == 0 && response.getLongitude() == 0);

        if (invalidLocationValue) {
            final IllegalArgumentException exception = new IllegalArgumentException("Received retailer with non valid location: " + retailerInfo);
            exceptionHandler.report(exception);
            return null;
        }

        // The id is not carried into the domain object; it is used only in the error messages
        // above.
        return new Retailer.Skeletal(
                this.response.getName(),
                this.response.getAddress(),
                this.response.getPhoneNumber(),
                this.response.getShopImageUrl(),
                this.response.getVillage(),
                this.response.getLatitude(),
                this.response.getLongitude(),
                this.response.getDistance()
        );
    }
}
