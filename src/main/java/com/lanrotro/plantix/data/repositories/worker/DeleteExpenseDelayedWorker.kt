/*
 * Deletes one expense after a delay through WorkManager. schedule puts the expense id into the
 * input data and hands a one-time request with that delay to scheduleUniqueWorkerOneTime, under a
 * name built from the id. cancel drops the pending request by the same name, so the two must keep
 * using getUniqueWorkName. When the delay ends, doWork reads the id back and calls the delete use
 * case on the IO dispatcher.
 */
package com.lanrotro.plantix.data.repositories.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseUseCase
import com.lanrotro.plantix.worker.scheduleUniqueWorkerOneTime
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
internal class DeleteExpenseDelayedWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val deleteExpense: DeleteExpenseUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // getInt gives -1 when the key is absent, so a missing id and an id of -1 both throw
            // here; the catch below logs the error and rethrows it out of doWork.
            val expenseId = inputData.getInt(ARG_EXPENSE_ID, -1)
                .takeIf { it != -1 }
                ?: throw IllegalArgumentException("No expense id set.")

            deleteExpense(expenseId)
            return@withContext Result.success()
        } catch (throwable: Throwable) {
            // A cancellation is expected when cancel runs before the work finishes, so it is
            // rethrown without being logged as an error.
            if (throwable !is CancellationException) {
                Timber.e(throwable)
            }
            throw throwable
        }
    }

    companion object {
        fun schedule(appContext: Context, expenseId: Int, delayMillis: Long) {
            val data = Data.Builder()
                .put(ARG_EXPENSE_ID, expenseId)
                .build()

            scheduleUniqueWorkerOneTime(
                appContext = appContext,
                workerClass = DeleteExpenseDelayedWorker::class.java,
                inputData = data,
                uniqueWorkName = getUniqueWorkName(expenseId),
                initialDelayMillis = delayMillis,
            )
        }

        fun cancel(appContext: Context, expenseId: Int) {
            WorkManager.getInstance(appContext)
                .cancelUniqueWork(getUniqueWorkName(expenseId))
        }

        /**
         * For expense 42 this gives "delete_crop_expense_42", so each expense has at most one
         * named delete job.
         */
        fun getUniqueWorkName(expenseId: Int) = "delete_crop_expense_$expenseId"
    }
}

/**
 * File-private key shared by schedule, which writes the id, and doWork, which reads it.
 */
private const val ARG_EXPENSE_ID = "ARG_EXPENSE_ID"
