package com.lanrotro.plantix.sign_in.legacy.auth;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of one provider's sign-in.
 */
public interface SignUpListener {

    void onSignInSuccess(@NonNull PlantixAuthResult authResult);

    void onSignInFailed(@NonNull AuthenticationMethodType authMethod, boolean userCancelled, @NonNull String error);
}
