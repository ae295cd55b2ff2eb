/*
 * Flags a community post for the current user as a background job. doWork reads the post key and
 * flag reason from the input data, calls CommunityApi.flagPost and blocks until the returned task
 * completes. The outcome becomes a WorkManager result: an IOException asks for a retry, and any
 * other error is reported through the handler and fails the work. A missing or empty post key
 * fails at once, without any call to the API.
 */
package com.lanrotro.plantix.repositories.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.data.firebase.CommunityApi;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class PostFlagWorker extends Worker {
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();

    public PostFlagWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String postKey = inputData.getString("post_key");
        // A missing reason reads as 0.
        int flagReason = inputData.getInt("flag_reason", 0);
        if (postKey != null && !postKey.isEmpty()) {
            String userId = UserRepositoryImpl.getInstance().getUserId();
            try {
                CommunityApi api = InjectorUtils.getCommunityApi();
                Task<Void> task = api.flagPost(postKey, userId, flagReason);
                try {
                    // Blocks this worker thread until the task completes. An InterruptedException
                    // is not caught here, so it ends in the generic catch below as a reported
                    // failure.
                    Tasks.await(task);
                } catch (ExecutionException ignored) {
                    // The task's own failure is read from the task below.
                }
                if (task.isSuccessful()) {
                    return new Result.Success();
                }
                Exception exception = task.getException();
                if (exception != null) {
                    // Rethrown so the catch blocks below classify it: an IOException leads to a
                    // retry, and anything else leads to a report and a failure.
                    throw exception;
                }
                throw new IllegalStateException("Flagging of post failed without known reason.");
            } catch (IOException e) {
                Budgie.w("Could not flag post due to IOException: " + e.getMessage());
                return new Result.Retry();
            } catch (Exception e) {
                exceptionHandler.report(e);
                return new Result.Failure();
            }
        } else {
            exceptionHandler.report(new IllegalArgumentException("No post-key found in input data! Can't flag post."));
            return new Result.Failure();
        }
    }
}
