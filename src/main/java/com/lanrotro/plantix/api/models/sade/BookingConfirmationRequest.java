/*
 * Declares no fields, and its only member is an explicit empty no-argument constructor.
 */
package com.lanrotro.plantix.api.models.sade;

public class BookingConfirmationRequest {

    public BookingConfirmationRequest() {

    }
}
