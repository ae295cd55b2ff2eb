// Stand-in for Firebase Auth (not served): one identity of a local user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();

    String getPhoneNumber();
}
