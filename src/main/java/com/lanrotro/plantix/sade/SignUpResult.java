package com.lanrotro.plantix.sade;

import androidx.annotation.Nullable;

/**
 * A step of the phone sign-up: 1 verification started, 2 code sent, 3 user stored, -1 failed
 * (with an optional message to show), -2 cancelled.
 */
public class SignUpResult {
    public final int state;
    @Nullable
    public final String errorMessage;

    public SignUpResult(int state, @Nullable String errorMessage) {
        this.state = state;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "SignUpResult{state=" + state + ", errorMessage='" + errorMessage + "'}";
    }
}
