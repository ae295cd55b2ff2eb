/*
 * Decides whether to notify about a popular community post and sends at most one such notification
 * per call. showPopularPostNotification stops at once without notification permission, then
 * fetches popular post keys for the user's location. It drops keys already stored as shown and
 * walks the rest in order. Each post is fetched and checked against the user's crops, age and
 * authorship. The first post that passes is sent through PopularPostNotification, and its key is
 * then stored and tracked.
 */
package com.lanrotro.plantix.community.notifications

import android.app.Application
import android.location.Location

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.community.CommunityNotificationNavigation
import com.lanrotro.plantix.core.community.PopularPostNotificationHandler
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.community.usecase.GetLastShownPopularPostKeysUseCase
import com.lanrotro.plantix.domain.community.usecase.GetPopularPostKeysUseCase
import com.lanrotro.plantix.domain.community.usecase.StoreLastShownPopularPostKeyUseCase
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.image_download.ImageDownloader
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.notification.checkHasNotificationPermission
import com.lanrotro.plantix.tracking.AnalyticsService

import java.util.Collections
import java.util.HashSet
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first

import timber.log.Timber

class PopularPostNotificationHandlerImpl(
    private val application: Application,
    private val getUserId: GetUserIdUseCase,
    private val getLastShownPopularPostKeys: GetLastShownPopularPostKeysUseCase,
    private val storeLastShownPopularPostKey: StoreLastShownPopularPostKeyUseCase,
    private val getPopularPostKeys: GetPopularPostKeysUseCase,
    private val analyticsService: AnalyticsService,
    private val filterRepository: CommunityFilterRepository,
    private val postRepository: PostRepository,
    private val focusCropRepository: FocusCropRepository,
    private val locationStorage: LocationStorage,
    private val localizedResourcesProvider: LocalizedResourcesProvider,
    private val imageDownloader: ImageDownloader,
    private val navigation: CommunityNotificationNavigation,
    private val buildInformation: BuildInformation,
) : PopularPostNotificationHandler {

    override suspend fun showPopularPostNotification() {
        val hasNotificationPermission = application.checkHasNotificationPermission()
        // Without permission nothing is fetched, stored or tracked.
        if (!hasNotificationPermission) return

        val location = getLocation()

        val popularPostKeyResult = getPopularPostKeys(location)
        // A Failure ends the call silently, while a Loading result is treated as impossible and
        // throws.
        when (popularPostKeyResult) {
            is Success -> {
                // toMutableSet drops duplicates and keeps the returned order, so earlier keys are
                // tried first; popular [a, b, c] minus shown [b] leaves {a, c}.
                val popularPosts = popularPostKeyResult.data.toMutableSet()
                val lastShownPosts = getLastShownPopularPostKeys().toSet()
                popularPosts.removeAll(lastShownPosts)

                // Crop tags are gathered once, before the loop, and reused for every candidate
                // post.
                val filterCrops = getFilterCropTags()
                for (postKey in popularPosts) {
                    // A post that cannot be fetched is skipped, and the next key is tried.
                    val post = fetchPost(postKey) ?: continue
                    if (!isUsefulPost(post, filterCrops)) continue

                    PopularPostNotification(
                        resources = localizedResourcesProvider.localizedResources,
                        post = post,
                        imageDownloader = imageDownloader,
                        navigation = navigation,
                    ).send(application)

                    // The key is stored only after send returns, so a later call skips this post;
                    // a post rejected above is never stored and can be tried again next time.
                    storeLastShownPopularPostKey(postKey)
                    analyticsService.onCommunityPopularPostSendNotification(postKey)
                    // Only the first useful post is notified.
                    return
                }
            }

            is Failure -> {}
            is Loading -> throw IllegalStateException("Loading not expected here.")
        }
    }

    private fun getLocation(): Location {
        val userLocation: Location
        // A stored location older than 30 days counts as expired, and the LocationStorage fallback
        // from getLocationDummy is used instead.
        val hasNotExpired = locationStorage.hasLocation(
            maxAgeMs = TimeUnit.DAYS.toMillis(30)
        )
        if (hasNotExpired) {
            val storedLocation = locationStorage.location
            // If hasLocation reports a fresh location but none is stored, the error is logged and
            // the same fallback is used, so this method never returns null.
            if (storedLocation != null) {
                userLocation = storedLocation
            } else {
                val exception =
                    IllegalArgumentException("Location must not be null for PopularPostNotification.")
                Timber.e(exception)
                userLocation = LocationStorage.getLocationDummy()
            }
        } else {
            userLocation = LocationStorage.getLocationDummy()
        }
        return userLocation
    }

    private fun fetchPost(postKey: String): Post? {
        // The second argument is four minutes in milliseconds, 240000.
        return postRepository.fetchPostSync(
            postKey,
            TimeUnit.MINUTES.toMillis(4)
        )
    }

    private suspend fun getFilterCropTags(): Set<String> {
        // The set holds the union of the filter crop keys and the focus crop keys, and a key
        // present in both is kept once.
        val filterCrops = HashSet<String>()
        filterRepository.filterCrops.forEach { crop ->
            filterCrops.add(crop.key)
        }
        filterCrops.addAll(focusCropRepository.getFocusCropKeys())
        return filterCrops
    }

    private suspend fun isUsefulPost(post: Post, filterCrops: Set<String>): Boolean {
        val now = System.currentTimeMillis()

        // The user id is read from the first emission of the flow, once per checked post.
        val invalidForUser = getUserId().first() == post.creator
        // Alpha builds accept posts up to 730 days old, other builds up to 62; a post created 70
        // days ago is rejected outside alpha.
        val postIsVeryOld = if (buildInformation.flavor == BuildInformation.Flavor.ALPHA) {
            now - post.createdAt > TimeUnit.DAYS.toMillis(365 * 2)
        } else {
            now - post.createdAt > TimeUnit.DAYS.toMillis(62)
        }
        val postCropTags = post.tags
        // An empty crop set disables this check; with filters {rice}, a post tagged only {wheat}
        // shares no tag and is rejected.
        val irrelevantCropForUser = filterCrops.isNotEmpty() && Collections.disjoint(
            postCropTags,
            filterCrops
        )
        // The post is useful only if none of the three rejection conditions holds.
        return !(invalidForUser || postIsVeryOld || irrelevantCropForUser)
    }
}
