// Stand-in for Firebase Auth (not served): makes a credential from an email and its sign-in link.
package com.google.firebase.auth;

public class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new AuthCredential(PROVIDER_ID, emailLink, email);
    }
}
