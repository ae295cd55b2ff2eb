package com.lanrotro.plantix.domain;

public interface CaughtExceptionHandler {

    /**
     * Thrown when asked to report a null throwable.
     */
    class UnknownCauseException extends IllegalArgumentException {

        public UnknownCauseException() {
            super("Can not report the exception. The throwable must not be null!");
        }

    }

}
