/*
 * Configures analytics on a coroutine dispatcher: it applies the tracking and crash-reporting
 * switches, initializes Appsflyer, then passes the first stored user ID to analytics as is and to
 * UXCam hashed. A blocking wrapper runs the same steps for non-suspending callers.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tracking.util.HashUtil
import com.lanrotro.plantix.uxcam.UXCamTracking
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SetupTrackingUseCase(
    private val uxCamTracking: UXCamTracking,
    private val buildInformation: BuildInformation,
    private val appSettings: AppSettings,
    private val analyticsService: AnalyticsService,
    private val dispatcher: CoroutineDispatcher
) {
    constructor(
        uxCamTracking: UXCamTracking,
        buildInformation: BuildInformation,
        appSettings: AppSettings,
        analyticsService: AnalyticsService
    ) : this(
        uxCamTracking = uxCamTracking,
        buildInformation = buildInformation,
        appSettings = appSettings,
        analyticsService = analyticsService,
        dispatcher = Dispatchers.Default
    )

    /**
     * Blocks the calling thread until setup finishes, including the wait for the user ID flow's
     * first value.
     */
    fun invokeBlocking() {
        runBlocking {
            invoke()
        }
    }

    suspend operator fun invoke(): Unit = withContext(dispatcher) {
        val isInternalDebug = buildInformation.isDebug
        // Debug builds always disable crash reporting, whatever the analytics service says;
        // tracking is not gated by build type.
        val isCrashReportingEnabled = !isInternalDebug && analyticsService.isCrashReportingEnabled()
        val isTrackingEnabled = analyticsService.isTrackingEnabled()

        analyticsService.enableAnalyticsTracking(isTrackingEnabled)
        analyticsService.enableCrashReporting(isCrashReportingEnabled)

        analyticsService.initializeAppsflyer()

        // Suspends until userId emits; first() throws if the flow completes without emitting.
        val id = appSettings.userId.first()
        analyticsService.setUserId(id)
        uxCamTracking.setUserId(HashUtil.hashUserId(id))
    }

}
