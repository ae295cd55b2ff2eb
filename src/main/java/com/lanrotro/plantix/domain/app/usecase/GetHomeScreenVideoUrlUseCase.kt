/*
 * Reads the home screen video URL from remote config and returns null instead of a blank string.
 */
package com.lanrotro.plantix.domain.app.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import javax.inject.Inject

class GetHomeScreenVideoUrlUseCase @Inject constructor(
    private val remoteConfigValue: RemoteConfigValue
) {

    operator fun invoke(): String? = remoteConfigValue.getString("home_dynamic_video_placement")
        .takeIf { it.isNotBlank() }
}
