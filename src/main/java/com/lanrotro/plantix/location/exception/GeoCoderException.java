package com.lanrotro.plantix.location.exception;

/**
 * The geocoder gave no address for a lookup, or the lookup had nothing valid to look up.
 */
public class GeoCoderException extends Exception {

    public GeoCoderException(String message) {
        super(message);
    }

    public GeoCoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
