/*
 * Syncs one follow or unfollow action to the backend as background work. scheduleFor packs the
 * follower id, the followed id and the requested state into input data, requires a network
 * connection, and enqueues the request through UniqueWorkChainScheduler under a name built from
 * both ids, so changes for the same pair run in order. doWork reads the values back, calls
 * CommunityApi.updateFollowState and waits for the result. Network failures are retried; other
 * failures are reported, and the local follow state is set to the opposite of the requested one.
 */
package com.lanrotro.plantix.repositories.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.community.UserFollowRepository;
import com.lanrotro.plantix.data.firebase.CommunityApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class UserFollowUpdateWorker extends Worker {

    /**
     * Input keys are prefixed with the class name, so scheduleFor and doWork must use the same
     * constants.
     */
    public static final String DATA_FOLLOWER_ID = UserFollowUpdateWorker.class.getName() + ".followerId";
    public static final String DATA_FOLLOWED_ID = UserFollowUpdateWorker.class.getName() + ".followedId";
    public static final String DATA_SHOULD_FOLLOW = UserFollowUpdateWorker.class.getName() + ".shouldFollow";

    public final UserFollowRepository userFollowRepository;
    public final CommunityApi communityApi;
    public final CaughtExceptionHandler exceptionHandler;

    public UserFollowUpdateWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams,
            UserFollowRepository userFollowRepository,
            CommunityApi communityApi,
            CaughtExceptionHandler exceptionHandler
    ) {
        super(context, workerParams);
        this.userFollowRepository = userFollowRepository;
        this.communityApi = communityApi;
        this.exceptionHandler = exceptionHandler;
    }

    public static LiveData<WorkInfo> scheduleFor(
            String followerId,
            String followedId,
            boolean shouldFollow
    ) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        HashMap<String, Object> workData = new HashMap<>();
        workData.put(DATA_FOLLOWER_ID, followerId);
        workData.put(DATA_FOLLOWED_ID, followedId);
        workData.put(DATA_SHOULD_FOLLOW, shouldFollow);
        Data data = new Data(workData);
        Data.toByteArrayInternal(data);
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UserFollowUpdateWorker.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag("community_follow_worker")
                .build();

        // For follower "a" and followed "b" the unique name is "UserFollowUpdateWorker.a.b". A
        // follow and a later unfollow of b therefore join one chain, while other pairs get
        // separate chains.
        return UniqueWorkChainScheduler.enqueueUniqueWork(UserFollowUpdateWorker.class.getSimpleName() + "." + followerId + "." + followedId, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String followerId = inputData.getString(DATA_FOLLOWER_ID);
        String followedId = inputData.getString(DATA_FOLLOWED_ID);
        // A missing flag is read as a follow request.
        boolean shouldFollow = inputData.getBoolean(DATA_SHOULD_FOLLOW, true);
        if (followerId == null) {
            exceptionHandler.report(new IllegalArgumentException("No followerId found in input data!"));
            return new Result.Failure();
        }
        if (followedId == null) {
            exceptionHandler.report(new IllegalArgumentException("No followedId found in input data!"));
            return new Result.Failure();
        }
        try {
            Task<Void> task = communityApi.updateFollowState(followerId, followedId, shouldFollow);
            // Blocks the worker thread. A failed task makes this throw ExecutionException, so
            // failures reach the catch below with the task's exception as the cause.
            Tasks.await(task);
            if (task.isSuccessful()) {
                return new Result.Success();
            } else {
                Exception exception = task.getException();
                if (exception instanceof IOException) {
                    // Network errors are retried; the local follow state is kept.
                    return new Result.Retry();
                }
                exceptionHandler.report(exception);
                // Writes the opposite of the requested state locally, undoing the requested change
                // in the repository after a failure that is not a network error.
                userFollowRepository.updateFollowStateSync(followerId, followedId, !shouldFollow);
                return new Result.Failure();
            }
        } catch (ExecutionException | InterruptedException e) {
            // An InterruptedException carries no IOException cause here, so it is reported and
            // rolled back like any other failure.
            if (e.getCause() instanceof IOException) {
                // Network errors are retried; the local follow state is kept.
                return new Result.Retry();
            }
            exceptionHandler.report(e);
            // The same rollback applies when Tasks.await itself threw.
            userFollowRepository.updateFollowStateSync(followerId, followedId, !shouldFollow);
            return new Result.Failure();
        }
    }
}
