package com.lanrotro.plantix.sign_in.legacy.auth;

import androidx.annotation.NonNull;

/**
 * The ways a user can sign in; methodId is the name sent with sign-up and login events.
 */
public enum AuthenticationMethodType {
    MAIL_LINK("emailLink"),
    PHONE("phone"),
    GOOGLE("google.com"),
    FACEBOOK("facebook.com");

    @NonNull
    public final String methodId;

    AuthenticationMethodType(@NonNull String methodId) {
        this.methodId = methodId;
    }
}
