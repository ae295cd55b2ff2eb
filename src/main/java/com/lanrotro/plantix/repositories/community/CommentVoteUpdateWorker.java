/*
 * Queues a background upload of one comment vote change and runs it later, calling rollback when
 * the upload cannot complete. The static update checks its arguments and packs the comment path,
 * old and new vote values and a cloud JSON payload into input data. It then enqueues a
 * network-bound one-time request under a unique name derived from the path and returns LiveData
 * for that request. When WorkManager runs the request, work reads the same keys back and validates
 * them. It then blocks on communityApi.updateByJson and maps the outcome to success, retry, or
 * rollback plus failure.
 */
package com.lanrotro.plantix.repositories.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.worker.LogWorker;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CommentVoteUpdateWorker extends LogWorker {

    /**
     * These keys are written by update and read by work. WorkManager persists queued requests, so
     * renaming a key leaves already queued work unable to find its values.
     */
    private static final String WORKER_NAME_PREFIX = "CommentVoteUpdateWorkerName.";
    /**
     * Every request built here carries this tag as well as its per-comment unique name, so all
     * comment vote uploads can be queried or cancelled together.
     */
    private static final String TAG = "community_comment_worker";
    private static final String DATA_COMM_KEY = "DATA_COMM_KEY";
    private static final String DATA_OLD_VAL = "DATA_OLD_VAL";
    private static final String DATA_NEW_VAL = "DATA_NEW_VAL";
    private static final String DATA_CLOUD_JSON = "DATA_CLOUD_JSON";
    public final CommentRepository commentRepository;
    public final GetUserIdUseCase getUserIdUseCase;
    public final CommunityApi communityApi;


    /**
     * The extra repository, use case and API parameters mean WorkManager's default factory, which
     * only supplies Context and WorkerParameters, cannot build this worker; a custom WorkerFactory
     * has to provide them.
     */
    public CommentVoteUpdateWorker(@NonNull Context context,
                                   @NonNull WorkerParameters workerParams,
                                   @NonNull CommentRepository commentRepository,
                                   @NonNull GetUserIdUseCase getUserIdUseCase,
                                   @NonNull CommunityApi communityApi) {
        super(context, workerParams);
        this.commentRepository = commentRepository;
        this.getUserIdUseCase = getUserIdUseCase;
        this.communityApi = communityApi;
    }


    public static LiveData<WorkInfo> update(@NonNull Context context, @NonNull String commPath,
                                            int oldValue, int newValue, String cloudUpdateJson) {
        // A null cloudUpdateJson fails here with NullPointerException. Both checks throw before
        // anything is enqueued, so a rejected call leaves no work behind.
        if (cloudUpdateJson.isEmpty()) {
            throw new IllegalArgumentException("Cloud update must not be empty.");
        }
        if (commPath.isEmpty()) {
            throw new IllegalArgumentException("Comment key must not be empty.");
        }


        Data.Builder dataBuilder = new Data.Builder()
                .putString(DATA_COMM_KEY, commPath)
                .putInt(DATA_OLD_VAL, oldValue)
                .putInt(DATA_NEW_VAL, newValue)
                .putString(DATA_CLOUD_JSON, cloudUpdateJson);
        // For a comment path "c1" the unique name is "CommentVoteUpdateWorkerName.c1", so repeated
        // votes on one comment share a queue while different comments run independently.
        String workerId = getWorkerId(commPath);
        Constraints updateConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest updateRequest = new OneTimeWorkRequest.Builder(CommentVoteUpdateWorker.class)
                .setConstraints(updateConstraints)
                .setInputData(dataBuilder.build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .addTag(TAG)
                .build();
        WorkManager workManager = WorkManager.getInstance(context);
        // APPEND_OR_REPLACE chains this request after any unfinished work with the same name, so
        // successive votes on one comment upload in order. If that earlier work already failed or
        // was cancelled, the new request replaces it instead of inheriting the failure.
        workManager.enqueueUniqueWork(workerId, ExistingWorkPolicy.APPEND_OR_REPLACE, updateRequest);
        // Observation is by this request's id rather than by the unique name, so callers see only
        // this vote's state, not the rest of the chain.
        return workManager.getWorkInfoByIdLiveData(updateRequest.getId());
    }

    private static String getWorkerId(@NonNull String commentKey) {
        return WORKER_NAME_PREFIX + commentKey;
    }

    @Override
    @NonNull
    public Result work() {
        Data data = getInputData();
        String commentKey = data.getString(DATA_COMM_KEY);
        String cloudJson = data.getString(DATA_CLOUD_JSON);
        // A default of 0 cannot tell a stored 0 from a missing value; the two checks below settle
        // that.
        int oldVote = data.getInt(DATA_OLD_VAL, 0);
        int newVote = data.getInt(DATA_NEW_VAL, 0);

        if (commentKey == null || commentKey.isEmpty()) {
            Timber.e(new IllegalArgumentException("No comment key found in input data for comment vote update!"));
            return Result.failure();
        }
        // A value that depends on the default passed in was never stored.
        if (oldVote != data.getInt(DATA_OLD_VAL, 1)) {
            Timber.e(new IllegalArgumentException("No old vote value found!"));
            return Result.failure();
        }
        if (newVote != data.getInt(DATA_NEW_VAL, 1)) {
            Timber.e(new IllegalArgumentException("No new vote value found!"));
            return Result.failure();
        }
        // This is the only validation failure that calls rollback, because at this point the
        // comment key and both votes are known.
        if (cloudJson == null || cloudJson.isEmpty()) {
            rollback(commentKey, oldVote, newVote);
            Timber.e(new IllegalArgumentException("No cloud update json found in input data!"));
            return Result.failure();
        }

        try {
            // Tasks.await blocks the worker thread until the task finishes; a failed task surfaces
            // as ExecutionException wrapping the real cause.
            Tasks.await(communityApi.updateByJson(cloudJson));
            return Result.success();
        } catch (ExecutionException exception) {
            // An IOException cause is treated as transient: the request retries under the backoff
            // above and rollback is not called. Any other cause is permanent, so rollback is
            // called and the request fails.
            if (exception.getCause() instanceof IOException) {
                return Result.retry();
            } else {
                Timber.e(exception);
                rollback(commentKey, oldVote, newVote);
                return Result.failure();
            }
        } catch (InterruptedException ex) {
            Timber.e(ex);
            return Result.retry();
        }
    }

    /**
     * Looks up the user id synchronously, which is acceptable here because work already runs off
     * the main thread. It then hands the comment key, user id and new and old votes to the
     * repository.
     */
    public final void rollback(String commentKey, int oldVote, int newVote) {
        String userId = getUserIdUseCase.getBlocking();
        commentRepository.rollBackCommentVote(commentKey, userId, newVote, oldVote);
    }
}
