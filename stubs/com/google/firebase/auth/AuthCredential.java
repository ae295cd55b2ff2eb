// Stand-in for Firebase Auth (not served): a sign-in credential as entered (provider and token).
package com.google.firebase.auth;

public class AuthCredential {

    final String provider;
    final String token;
    final String email;

    AuthCredential(String provider, String token, String email) {
        this.provider = provider;
        this.token = token;
        this.email = email;
    }
}
