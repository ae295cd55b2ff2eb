/*
 * Decides whether the profit calculator feature is available. Only users whose country is India
 * qualify; among them, alpha builds always do, while other builds depend on a remote config flag.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class IsProfitCalculatorEnabledUseCase(
    private val remoteConfigValue: RemoteConfigValue,
    private val buildInformation: BuildInformation,
    private val userSettingsRepository: UserSettingsRepository
) {

    operator fun invoke(): Boolean {
        val isIndiaUser = userSettingsRepository.getCountry() == COUNTRY_CODE_INDIA
        val isAlphaBuild = buildInformation.flavor == BuildInformation.Flavor.ALPHA
        // For example, country "IN" on a non-alpha build returns the remote flag, and country "DE"
        // returns false on any build. Because of short-circuiting, the remote value is read only
        // for India users on non-alpha builds.
        return isIndiaUser && (isAlphaBuild || isRemoteEnabled())
    }

    private fun isRemoteEnabled(): Boolean {
        return remoteConfigValue.getBoolean(KEY_PROFIT_CALC_ENABLED)
    }

    private companion object {
        const val KEY_PROFIT_CALC_ENABLED = "profit_calc_enabled"
        const val COUNTRY_CODE_INDIA = "IN"
    }
}
