/*
 * Passes a location's coordinates and the language from the user settings to the repository's
 * trend flow, and returns that flow unchanged.
 */
package com.lanrotro.plantix.domain.pathogens.usecase

import android.location.Location
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The pathogen trends near [Location], newest first; the stored ones come first, then the
 * refreshed ones.
 */
class GetPathogenTrendsUseCase @Inject constructor(
    private val pathogenRepository: PathogenRepository,
    private val userSettingsRepository: UserSettingsRepository,
) {

    /**
     * The language is read once, when invoke is called, so a later language change does not affect
     * a flow already returned.
     */
    operator fun invoke(location: Location): Flow<Resource<List<PathogenTrend>>> =
        pathogenRepository.getPathogenTrends(
            latitude = location.latitude,
            longitude = location.longitude,
            language = userSettingsRepository.language,
        )
}
