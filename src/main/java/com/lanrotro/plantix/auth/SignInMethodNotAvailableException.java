/*
 * Marks a sign-in method as unavailable, as an unchecked IllegalArgumentException subtype.
 */
package com.lanrotro.plantix.auth;

public class SignInMethodNotAvailableException extends IllegalArgumentException {
}
