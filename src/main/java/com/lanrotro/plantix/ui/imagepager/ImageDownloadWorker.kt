/*
 * Downloads an image from a URL as background work and saves it to shared storage as a JPEG. start
 * enqueues one-time work, keyed by the URL, that waits for a network connection. doWork then shows
 * a foreground progress notification and fetches the URL with a blocking OkHttp call. It writes
 * the body through a MediaStore entry on Android 10 and up, or into a file followed by a media
 * scan below that. Results reach the user only as toasts posted to the main thread, and HTTP
 * errors also go to the exception handler.
 */
package com.lanrotro.plantix.ui.imagepager

import android.app.Notification
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.peat.GartenBank.R
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import com.lanrotro.plantix.image_ui.ImageUtils
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

@HiltWorker
class ImageDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val localizedResourceProvider: LocalizedResourcesProvider,
    private val exceptionHandler: CaughtExceptionHandler
) : Worker(context, workerParams) {

    /**
     * One client per worker instance, used synchronously through execute on the worker's
     * background thread.
     */
    private val ok = OkHttpClient()

    override fun doWork(): Result {
        val notificationText = localizedResourceProvider.localizedResources.getString(R.string.image_download_notification_title)

        val notification = NotificationCompat.Builder(applicationContext, "general_other")
            .setContentTitle(notificationText)
            .setSmallIcon(R.drawable.notification_icon)
            .setOngoing(true)
            .setAutoCancel(false)
            .setCategory(Notification.CATEGORY_PROGRESS)
            .setProgress(0, 0, true)
            .build()

        // Runs the work as a foreground task showing the indeterminate notification; the returned
        // future is not awaited.
        setForegroundAsync(ForegroundInfo(1000102, notification))
        // The key is set by start; if it is absent, the !! throws and the work fails.
        val imageUrl = inputData.getString("url")!!
        val localizedResources = localizedResourceProvider.localizedResources

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val request = Request.Builder().url(imageUrl).build()
            // use closes the response after the block on every branch.
            ok.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                val values = ContentValues().apply {
                    put(
                        MediaStore.Images.Media.DISPLAY_NAME,
                        ImageUtils.createImageFileName()
                    )
                    // With an app name of X, this gives "Pictures/X", the folder under shared
                    // storage where the image appears.
                    val imagePath = Environment.DIRECTORY_PICTURES + File.separator + localizedResources.getString(R.string.app_name)
                    put(MediaStore.Audio.Media.RELATIVE_PATH, imagePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    // A pending entry stays hidden from other apps until the flag is reset to 0
                    // after the body is written.
                    put(MediaStore.Audio.Media.IS_PENDING, 1)
                }
                val resolver = context.contentResolver
                // insert can return null, in which case the failure toast is shown and nothing is
                // written.
                val destinationUri = resolver.insert(collection, values)
                if (destinationUri != null) {
                    // If openOutputStream returns null, didWriteFile is null, and the check below
                    // treats that the same as false.
                    val didWriteFile = resolver.openOutputStream(destinationUri)?.use {
                        val sink = it.sink().buffer()
                        try {
                            // Streams the whole response body into the buffered sink on top of the
                            // MediaStore output stream.
                            response.body?.source()?.let(sink::writeAll)
                            values.clear()
                            values.put(MediaStore.Audio.Media.IS_PENDING, 0)
                            resolver.update(destinationUri, values, null, null)
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context, localizedResources.getString(R.string.image_download_success), Toast.LENGTH_SHORT).show()
                            }
                            true
                        } catch (e: IOException) {
                            // Only an IOException lands here; it removes the half-written entry so
                            // no pending row is left behind.
                            resolver.delete(destinationUri, null, null)
                            false
                        } finally {
                            sink.close()
                        }
                    }
                    if (didWriteFile != true) {
                        showFailedToast(localizedResources)
                    }
                } else {
                    showFailedToast(localizedResources)
                }
            } else {
                // A non-2xx status is reported with its code, for example 404, and the user sees
                // the failure toast.
                exceptionHandler.report(IllegalStateException("Image download failed with status code: ${response.code}"))
                showFailedToast(localizedResources)
            }
            }
        } else {
            val request = Request.Builder().url(imageUrl).build()
            ok.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                // Creates the target file from a generated name and the app name, for devices
                // below Android 10.
                val imageFile = ImageUtils.createImageFile(
                    ImageUtils.createImageFileName(),
                    localizedResources.getString(R.string.app_name)
                )
                val sink = imageFile.sink().buffer()

                try {
                    response.body?.source()?.let(sink::writeAll)
                    // Registers the new file so media apps can index it; the callback is null, so
                    // the result is not observed.
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(imageFile.absolutePath),
                        arrayOf("image/jpeg"),
                        null
                    )
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, localizedResources.getString(R.string.image_download_success), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: IOException) {
                    // On a write error the user is told first, then the partial file is removed.
                    showFailedToast(localizedResources)
                    imageFile.delete()
                } finally {
                    sink.close()
                }
            } else {
                exceptionHandler.report(IllegalStateException("Image download failed with status code: ${response.code}"))
                showFailedToast(localizedResources)
            }
            }
        }

        // Returned for handled outcomes, including HTTP errors and write failures, so WorkManager
        // does not retry them.
        return Result.success()
    }

    /**
     * Posts to the main looper because doWork runs on a background thread and a toast needs a
     * looper thread.
     */
    fun showFailedToast(resources: Resources) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, resources.getString(R.string.image_download_failed), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        fun start(context: Context, url: String) {
            // The work only runs while the device has a connected network.
            val network = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val work = OneTimeWorkRequestBuilder<ImageDownloadWorker>()
                .setConstraints(network)
                .setInputData(workDataOf("url" to url))
                .build()
            // The URL is the unique work name with KEEP, so a second start for the same URL is
            // ignored while earlier work for it is still pending or running.
            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(url, ExistingWorkPolicy.KEEP, work)
        }
    }

}
