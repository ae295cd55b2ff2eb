/*
 * Unchecked exception with no fields of its own, thrown for malformed user data.
 */
package com.lanrotro.plantix.forum.user.exceptions;

public class UserDataMalformedException extends RuntimeException {
}
