// Stand-in for Firebase Auth (not served): an identity taken from an entered credential.
package com.google.firebase.auth;

import android.net.Uri;

final class ProviderUserInfo implements UserInfo {

    final String uid;
    final String providerId;
    final String displayName;
    final String photoUrl;
    final String email;
    final String phoneNumber;

    ProviderUserInfo(String uid, String providerId, String displayName, String photoUrl, String email, String phoneNumber) {
        this.uid = uid;
        this.providerId = providerId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl != null ? Uri.parse(photoUrl) : null;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
