package com.lanrotro.plantix.user_properties;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Whether the user is signed in with an account, not anonymously.
 */
public class UserHasProfile implements IUserProperty {

    @Override
    public void push(PropertyAnalytics analytics) {
        analytics.setUserProperty(getName(), getValue());
    }

    @Override
    public String getValue() {
        // Anonymous users have no profile.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return String.valueOf(user != null && !user.isAnonymous());
    }

    @Override
    public String getName() {
        return "UserHasProfile";
    }

    @Override
    public boolean shouldPushOnAppStart() {
        return true;
    }
}
