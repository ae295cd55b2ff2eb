package com.lanrotro.plantix.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import java.util.concurrent.TimeUnit

/**
 * Backoff of a retried worker, see [OneTimeWorkRequest.Builder.setBackoffCriteria].
 */
data class BackoffPolicyData(
    val backoffPolicy: androidx.work.BackoffPolicy,
    val backoffDuration: Long,
    val backoffTimeUnit: TimeUnit
)

fun scheduleWorkerOneTime(
    appContext: Context,
    workerClass: Class<out ListenableWorker>,
    inputData: Data = Data.EMPTY
) {
    WorkManager.getInstance(appContext).enqueue(buildRequest(workerClass, inputData, 0L, null, null))
}

/**
 * Enqueues the worker under [uniqueWorkName]; [existingWorkPolicy] decides what happens to work
 * still pending under that name.
 */
fun scheduleUniqueWorkerOneTime(
    appContext: Context,
    workerClass: Class<out ListenableWorker>,
    inputData: Data = Data.EMPTY,
    existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE,
    uniqueWorkName: String = workerClass.name,
    initialDelayMillis: Long = 0L,
    backoffPolicyData: BackoffPolicyData? = null,
    tag: String? = null
) {
    WorkManager.getInstance(appContext).enqueueUniqueWork(
        uniqueWorkName,
        existingWorkPolicy,
        buildRequest(workerClass, inputData, initialDelayMillis, backoffPolicyData, tag)
    )
}

private fun buildRequest(
    workerClass: Class<out ListenableWorker>,
    inputData: Data,
    initialDelayMillis: Long,
    backoffPolicyData: BackoffPolicyData?,
    tag: String?
): OneTimeWorkRequest = OneTimeWorkRequest.Builder(workerClass)
    .setInputData(inputData)
    .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
    .apply {
        backoffPolicyData?.let {
            setBackoffCriteria(it.backoffPolicy, it.backoffDuration, it.backoffTimeUnit)
        }
        tag?.let { addTag(it) }
    }
    .build()

/**
 * The worker result of a finished request: success, a retry for [FailureType.RETRY] and a failure
 * for [FailureType.FATAL]. [onSuccess] runs with the data first. A [Loading] is no finished
 * request and fails the work.
 */
inline fun <T> Resource<T>.mapCoroutineWorkerResource(onSuccess: (T) -> Unit = {}): ListenableWorker.Result =
    when (this) {
        is Success -> {
            onSuccess(data)
            ListenableWorker.Result.success()
        }
        is Failure -> when (failureType) {
            FailureType.RETRY -> ListenableWorker.Result.retry()
            FailureType.FATAL -> ListenableWorker.Result.failure()
        }
        is Loading -> ListenableWorker.Result.failure()
    }
