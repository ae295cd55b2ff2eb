/*
 * Extends token termination with the trigger character a completion token starts with and a
 * numeric threshold.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

public interface AutoCompleteTokenizeBehaviour extends TokenTerminator {
    char getToken();
    int getThreshold();
}
