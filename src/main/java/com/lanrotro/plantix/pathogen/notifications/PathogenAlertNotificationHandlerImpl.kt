/*
 * Sends pathogen alerts. It first checks notification permission and resolves a display name, then
 * records an analytics event. It then passes the data to PathogenAlertNotification with localized
 * resources and the application context. Each early return skips both the analytics event and the
 * notification.
 */
package com.lanrotro.plantix.pathogen.notifications

import android.app.Application
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.pathogen.PathogenAlertNotificationHandler
import com.lanrotro.plantix.core.pathogen.PathogenNotificationNavigation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.tracking.AnalyticsService
import javax.inject.Inject
import timber.log.Timber

class PathogenAlertNotificationHandlerImpl @Inject constructor(
    private val application: Application,
    private val imageDownloader: ImageDownloader,
    private val resourcesProvider: LocalizedResourcesProvider,
    private val navigation: PathogenNotificationNavigation,
    private val analyticsService: AnalyticsService,
    private val getPathogenNamesUseCase: GetPathogenNamesUseCase
) : PathogenAlertNotificationHandler {

    override suspend fun sendNotification(
        pathogenId: Int,
        defaultImage: String,
        crop: String,
        pathogenName: String?
    ) {
        if (!application.checkHasNotificationPermission()) {
            // Skip when we are not allowed to send notifications.
            return
        }
        // A name from the caller is used as is, even if it is blank; only a null name triggers a
        // lookup. For pathogenId 42, the use case gets listOf(42) and the result is read at key
        // 42, which gives null if the map lacks that id.
        val resolvedPathogenName = pathogenName
            ?: getPathogenNamesUseCase.invoke(pathogenIds = listOf(pathogenId))[pathogenId]
        // A null or blank name from either source ends the call with a logged error, so no
        // notification with an empty title is posted.
        if (resolvedPathogenName.isNullOrBlank()) {
            Timber.e(
                IllegalStateException(
                    "Could not send pathogen alert for pathogen id $pathogenId without name."
                )
            )
            return
        }
        // The send event is counted once a name is known, before the image download and the
        // posting of the notifications.
        analyticsService.onPathogenAlertSendNotification(
            crop = crop,
            pathogenId = pathogenId
        )
        // The crop arrives as a key string and becomes a Crop here. The receiver later gets it
        // back as crop.key through the extras.
        val notification = PathogenAlertNotification(
            pathogenId = pathogenId,
            crop = Crop.fromKey(crop),
            pathogenName = resolvedPathogenName,
            defaultImage = defaultImage,
            navigation = navigation,
            resources = resourcesProvider.localizedResources,
            imageDownloader = imageDownloader
        )
        notification.sendNotification(context = application)
    }

}
