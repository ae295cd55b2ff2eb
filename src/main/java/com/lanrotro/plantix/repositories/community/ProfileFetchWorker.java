/*
 * Background job that pre-fetches one user's profile through the injected repository, taking the
 * user id from the input data. Because the constructor takes extra parameters, this worker must be
 * built by a worker factory that supplies the repository and the exception handler.
 */
package com.lanrotro.plantix.repositories.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.UserProfileRepository;

public class ProfileFetchWorker extends Worker {

    public final UserProfileRepository userProfileRepository;
    public final CaughtExceptionHandler exceptionHandler;

    public ProfileFetchWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams,
            UserProfileRepository userProfileRepository,
            CaughtExceptionHandler exceptionHandler
    ) {
        super(context, workerParams);
        this.userProfileRepository = userProfileRepository;
        this.exceptionHandler = exceptionHandler;
    }

    @NonNull
    @Override
    public Result doWork() {
        String userId = getInputData().getString("user_id");
        if (userId != null && !userId.isEmpty()) {
            // The result of the pre-fetch is not checked, so the work succeeds as soon as this
            // call returns without throwing.
            userProfileRepository.preFetchProfile(userId);
            return new Result.Success();
        } else {
            exceptionHandler.report(new IllegalArgumentException("No user found in input data! Can't fetch profile."));
            return new Result.Failure();
        }
    }
}
