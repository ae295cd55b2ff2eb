/*
 * Empty IllegalArgumentException subtype with no fields, constructors or methods.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

public class SignInMethodNotAvailableException extends IllegalArgumentException {}
