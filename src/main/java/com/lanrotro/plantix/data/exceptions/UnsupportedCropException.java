package com.lanrotro.plantix.data.exceptions;

/**
 * Reported (not thrown) when a response names a crop key the app does not know; where tells in
 * which response it was found.
 */
public class UnsupportedCropException extends IllegalArgumentException {

    public UnsupportedCropException(String cropKey, String where) {
        super("Unsupported crop key '" + cropKey + "' in " + where);
    }
}
