/*
 * Single hook that turns a completion token's text into its styled, displayable form.
 */
package com.lanrotro.plantix.inapplink.autocomplete;

public interface TokenStylable {
    CharSequence styleToken(CharSequence text);
}
