/*
 * Copies picked, shared or camera images into an app gallery directory and reads image URIs out of
 * share intents. copyImagesToAppGalleryDirectory runs the copies one by one in viewModelScope and
 * publishes the collected list once, through a state flow exposed as LiveData. Each copy gets a
 * file name from ImageUtils and is handed to CopyImageHelper with the application's content
 * resolver.
 */
package com.lanrotro.plantix.image_ui

import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

class ImagePickerViewModel(application: Application) : AndroidViewModel(application) {
    private val contentResolver: ContentResolver
        get() = getApplication<Application>().contentResolver

    fun copyImagesToAppGalleryDirectory(
        appDirectoryName: String,
        sourceUriList: List<Uri>,
        isFromExternalCamera: Boolean
    ): LiveData<List<Uri>> {
        // Starts at null, which filterNotNull drops, so observers see only the finished list.
        val uriStateFlow = MutableStateFlow<List<Uri>?>(null)
        viewModelScope.launch {
            val galleryUris = buildList {
                for (sourceUri in sourceUriList) {
                    // A copy that returns null is left out, so three sources with one failure give
                    // a list of two.
                    copyImage(
                        uri = sourceUri,
                        galleryDirectoryName = appDirectoryName,
                        isCameraPicture = isFromExternalCamera,
                    )?.let(::add)
                }
            }
            uriStateFlow.emit(galleryUris)
        }
        return uriStateFlow.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    }

    suspend fun copyImage(
        uri: Uri?,
        galleryDirectoryName: String?,
        isCameraPicture: Boolean
    ): Uri? {
        // A null uri or directory name throws NullPointerException at the !! checks; that and
        // IllegalStateException are logged and turned into null, while other exceptions propagate.
        return try {
            val fileName = ImageUtils.createImageFileName()
            CopyImageHelper.copyImage(
                uri!!,
                fileName,
                galleryDirectoryName!!,
                isCameraPicture,
                contentResolver
            )
        } catch (e: IllegalStateException) {
            Timber.e(e)
            null
        } catch (e: NullPointerException) {
            Timber.e(e)
            null
        }
    }

    fun getImagesFromIntent(intent: Intent): List<Uri> {
        val action = intent.action
        val type = intent.type

        return buildList {
            // ACTION_SEND with an image MIME type adds at most one URI from EXTRA_STREAM, and
            // ACTION_SEND_MULTIPLE adds the whole list; any other action, a missing type or a
            // non-image type gives an empty list.
            if (action == Intent.ACTION_SEND && type != null) {
                if (type.startsWith("image/")) {
                    IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
                        ?.let(::add)
                }
            } else if (action == Intent.ACTION_SEND_MULTIPLE && type != null) {
                if (type.startsWith("image/")) {
                    IntentCompat.getParcelableArrayListExtra(
                        intent,
                        Intent.EXTRA_STREAM,
                        Uri::class.java
                    )?.let(::addAll)
                }
            }
        }
    }
}
