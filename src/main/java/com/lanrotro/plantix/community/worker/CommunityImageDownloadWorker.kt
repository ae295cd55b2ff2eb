/*
 * Downloads an image from a URL in a background WorkManager job, saves it as a JPEG in the shared
 * Pictures collection under a folder named after the app, and reports the outcome with a toast.
 * The companion's start enqueues unique work, keyed by the URL, that waits for a connected
 * network. doWork then promotes the job to the foreground with an indeterminate progress
 * notification, reads the URL from the input data and chooses a storage path by API level. From Q
 * onward the image goes through MediaStore behind a pending flag; earlier versions write a plain
 * file and pass it to the media scanner. A null bitmap or an IOException while writing ends in a
 * failure toast while the work still succeeds; any other throwable propagates out of doWork.
 */
package com.lanrotro.plantix.community.worker

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.image_ui.ImageUtils
import com.lanrotro.plantix.res.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import timber.log.Timber

@HiltWorker
class CommunityImageDownloadWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    val localizedResourceProvider: LocalizedResourcesProvider,
    val imageDownloader: ImageDownloader
) : CoroutineWorker(context, workerParams) {

    /**
     * Every throwable is rethrown so WorkManager records the failure or stop. Only
     * non-cancellation errors are logged, because cancellation is how a stopped coroutine worker
     * normally unwinds.
     */
    override suspend fun doWork(): Result {
        try {
            // The foreground notification is requested before the download starts, so the
            // long-running fetch runs as foreground work.
            setForeground(createForegroundInfo())
            // The key matches the one written by start. Missing input throws here, and the
            // exception is logged and rethrown like any other.
            val url = inputData.getString("url")!!
            download(url)
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                Timber.e(e)
            }
            throw e
        }
        return Result.success()
    }

    fun createForegroundInfo(): ForegroundInfo {
        val title = localizedResourceProvider.localizedResources.getString(R.string.image_download_notification_title)

        val notification =
            NotificationCompat.Builder(applicationContext, "general_other")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.notification_icon)
                .setOngoing(true)
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setProgress(0, 0, true)
                .build()

        // Every run uses this same fixed id.
        return ForegroundInfo(1000102, notification)
    }

    suspend fun download(url: String) {
        val localizedResources = localizedResourceProvider.localizedResources
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadQ(url, localizedResources)
        } else {
            downloadLegacy(url, localizedResources)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    suspend fun downloadQ(url: String, resources: Resources) {
        val bitmap = imageDownloader.download(url)
        if (bitmap != null) {
            val imageDetails = ContentValues().apply {
                put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    ImageUtils.createImageFileName()
                )
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + resources.getString(R.string.app_name)
                )
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                // Kept pending until the image data has been written
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            // The row is created first with only metadata, and the bytes are streamed into its URI
            // afterwards.
            val resolver: ContentResolver = context.contentResolver
            // A null URI means the row could not be created, so nothing is written and only the
            // failure toast follows.
            val uri = resolver.insert(MediaStore.Images.Media.getContentUri("external"), imageDetails)
            if (uri != null) {
                try {
                    resolver.openOutputStream(uri)?.use { fos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    }
                    // The values are cleared so that the update changes only IS_PENDING and does
                    // not resend the name, path or MIME type.
                    imageDetails.clear()
                    imageDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(uri, imageDetails, null, null)
                    showSuccessToast(resources)
                } catch (e: IOException) {
                    // The half-written pending row is removed so that no broken entry stays in the
                    // collection.
                    resolver.delete(uri, null, null)
                    showFailedToast(resources)
                }
            } else {
                showFailedToast(resources)
            }
        } else {
            showFailedToast(resources)
        }
    }

    suspend fun downloadLegacy(url: String, resources: Resources) {
        val bitmap = imageDownloader.download(url)
        if (bitmap != null) {
            // The file is created before the bitmap is written, so a failed write leaves a file
            // that the catch block removes.
            val imageFile = ImageUtils.createImageFile(ImageUtils.createImageFileName(), resources.getString(R.string.app_name))
            try {
                FileOutputStream(imageFile).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                // The scan runs asynchronously with no callback. It makes the new file visible to
                // gallery apps.
                MediaScannerConnection.scanFile(
                    context, arrayOf(imageFile.absolutePath),
                    arrayOf("image/jpeg"), null
                )
                showSuccessToast(resources)
            } catch (e: IOException) {
                showFailedToast(resources)
                imageFile.delete()
            }
        } else {
            showFailedToast(resources)
        }
    }

    fun showSuccessToast(resources: Resources) {
        // Posting to the main looper lets the toast be shown from the worker's background thread.
        // The resources come from the localized provider, so the text follows the app's chosen
        // language.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                context,
                resources.getString(R.string.image_download_success),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showFailedToast(resources: Resources) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                context,
                resources.getString(R.string.image_download_failed),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.Q)
        fun startQ(context: Context, url: String) {
            start(context, url)
        }

        @JvmStatic
        fun start(context: Context, url: String) {
            val networkConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val downloadWorker = OneTimeWorkRequestBuilder<CommunityImageDownloadWorker>()
                .setConstraints(networkConstraints)
                .setInputData(Data.Builder().putString("url", url).build())
                .build()
            // The URL is the unique work name. With KEEP, a second request for the same URL is
            // dropped while a matching job is still queued or running, but it can start again once
            // that job has finished.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(url, ExistingWorkPolicy.KEEP, downloadWorker)
        }
    }
}
