// Stand-in for Firebase Auth (not served): whether a sign-in created the local user.
package com.google.firebase.auth;

public class AdditionalUserInfo {

    private final String providerId;
    private final boolean newUser;

    AdditionalUserInfo(String providerId, boolean newUser) {
        this.providerId = providerId;
        this.newUser = newUser;
    }

    public String getProviderId() {
        return providerId;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
