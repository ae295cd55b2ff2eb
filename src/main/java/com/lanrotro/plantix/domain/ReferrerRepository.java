package com.lanrotro.plantix.domain;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * The referral an install came from, and the events reported for it.
 */
public interface ReferrerRepository {

    /**
     * Reads the install referrer of the given broadcast and keeps the referral it names.
     */
    void delegateInstallReferrer(@NonNull Intent intent);

    /**
     * Reports a successful health check (a diagnosis) for the referral.
     */
    void trackHealthCheckSuccessEvent();
}
