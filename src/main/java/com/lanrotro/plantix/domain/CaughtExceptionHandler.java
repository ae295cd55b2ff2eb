package com.lanrotro.plantix.domain;

public interface CaughtExceptionHandler {

    /**
     * Reports an exception that was caught and handled, so it does not stop the app.
     */
    void report(Throwable cause);

    /**
     * Thrown when asked to report a null throwable.
     */
    class UnknownCauseException extends IllegalArgumentException {

        public UnknownCauseException() {
            super("Can not report the exception. The throwable must not be null!");
        }

    }

}
