/*
 * Injectable wrapper that hands the string to UserNameHelper.capitalizeName and returns its
 * result.
 */
package com.lanrotro.plantix.domain.common.usecase

import com.lanrotro.plantix.core.community.UserNameHelper
import javax.inject.Inject

class CapitalizeStringUseCase @Inject constructor() {

    operator fun invoke(string: String): String = UserNameHelper.capitalizeName(string)
}
