/*
 * Queues and runs a one-shot background job that sends a herbicide order confirmation through
 * SadeRepository once the device is online. The run method packs seven values into work data under
 * private keys and enqueues the job with a connected-network constraint. The doWork method reads
 * the values back under the same keys and maps the repository result onto a WorkManager result, so
 * both methods must use the same keys.
 */
package com.lanrotro.plantix.workers.sade

import android.app.Application
import android.content.Context

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Retry
import com.lanrotro.plantix.domain.SadeRepository
import com.lanrotro.plantix.domain.Success

/**
 * WorkManager's default factory only passes context and parameters, so a custom WorkerFactory must
 * supply sadeRepository.
 */
class ConfirmHerbicideOrderWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val sadeRepository: SadeRepository
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Each string is required. A missing key throws here, but run always sets all six strings.
        val userId = inputData.getString(ARG_USER_ID)!!
        val cropKey = inputData.getString(ARG_CROP_KEY)!!
        val shopPhone = inputData.getString(ARG_SHOP_PHONE)!!
        val langIso = inputData.getString(ARG_LANG_ISO)!!
        val weedTypeKey = inputData.getString(ARG_WEED_TYPE_KEY)!!
        val emergenceStageKey = inputData.getString(ARG_EMERGENCE_STAGE_KEY)!!
        // Defaults to false if the flag was not stored.
        val contactViaWhatsApp = inputData.getBoolean(ARG_CONTACT_VIA_WHATS_APP, false)
        val result =
            sadeRepository.confirmHerbicideOrderSyncCompat(
                userId,
                cropKey,
                shopPhone,
                langIso,
                weedTypeKey,
                emergenceStageKey,
                contactViaWhatsApp
            )
        // Only network errors are retried, and only for a limited number of attempts.
        return when (result) {
            Retry -> {
                // runAttemptCount is 0 on the first run, so counts 0 to 3 retry and count 4 ends
                // the job, which gives at most five attempts.
                if (runAttemptCount > 3) {
                    Result.success()
                } else {
                    Result.retry()
                }
            }
            is Failure -> Result.success()
            is Success<*> -> Result.success()
            is Loading<*> -> Result.retry()
        }
    }

    companion object {

        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val ARG_CROP_KEY = "ARG_CROP_KEY"
        private const val ARG_SHOP_PHONE = "ARG_SHOP_PHONE"
        private const val ARG_LANG_ISO = "ARG_LANG_ISO"
        private const val ARG_WEED_TYPE_KEY = "ARG_WEED_TYPE_KEY"
        private const val ARG_EMERGENCE_STAGE_KEY = "ARG_EMERGENCE_STAGE_KEY"
        private const val ARG_CONTACT_VIA_WHATS_APP = "ARG_CONTACT_VIA_WHATS_APP"

        @JvmStatic
        fun run(
            application: Application,
            userId: String,
            cropKey: String,
            shopPhone: String,
            langIso: String,
            weedTypeKey: String,
            emergenceStageKey: String,
            contactViaWhatsApp: Boolean
        ) {
            val data = workDataOf(
                ARG_USER_ID to userId,
                ARG_CROP_KEY to cropKey,
                ARG_SHOP_PHONE to shopPhone,
                ARG_LANG_ISO to langIso,
                ARG_WEED_TYPE_KEY to weedTypeKey,
                ARG_EMERGENCE_STAGE_KEY to emergenceStageKey,
                ARG_CONTACT_VIA_WHATS_APP to contactViaWhatsApp
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(ConfirmHerbicideOrderWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()
            // This is a plain enqueue, so each call to run adds a separate job.
            WorkManager.getInstance(application)
                .enqueue(workRequest)
        }
    }
}
