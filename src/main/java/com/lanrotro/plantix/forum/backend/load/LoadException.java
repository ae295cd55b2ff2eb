/*
 * Checked exception whose failure kind starts as UNKNOWN, one of three Failure values.
 */
package com.lanrotro.plantix.forum.backend.load;

@Deprecated
public class LoadException extends Exception {

    private Failure failure = Failure.UNKNOWN;

    public enum Failure {
        UNKNOWN, NOT_FOUND, CANCELLED
    }

}
