/*
 * Empty marker interface with no methods; CatchedExceptionHandler implements it.
 */
package com.lanrotro.plantix.domain;

public interface ExceptionHandler {
}
