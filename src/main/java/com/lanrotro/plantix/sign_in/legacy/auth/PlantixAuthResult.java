package com.lanrotro.plantix.sign_in.legacy.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A successful sign-in: the provider used, the name the user typed (null when the provider gives
 * it) and whether the account is new.
 */
public class PlantixAuthResult {
    @NonNull
    public final AuthenticationMethodType provider;
    @Nullable
    public final String name;
    public final Boolean isNewUser;

    public PlantixAuthResult(@NonNull AuthenticationMethodType provider, @Nullable String name, Boolean isNewUser) {
        this.provider = provider;
        this.name = name;
        this.isNewUser = isNewUser;
    }
}
