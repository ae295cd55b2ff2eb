package com.lanrotro.plantix.data.exceptions;

/**
 * Checked exception for push message data that lacks a value the notification needs; the message
 * names the key and what is wrong with its value.
 */
public class FcmMessageDataNotParsableException extends Exception {

    public FcmMessageDataNotParsableException(String key, String reason) {
        super("Fcm message data '" + key + "'" + reason);
    }
}
