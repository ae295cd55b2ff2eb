/*
 * Maps each FailureType to the icon, title, description and action string resources that an error
 * view shows. FATAL gives an unexpected-error text with an OK action, and RETRY gives a generic
 * network message with a try-again action. Because it is a when expression, it must cover every
 * FailureType.
 */
package com.lanrotro.plantix.error_ui

import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.res.R

@Suppress("KotlinConstantConditions")
object FailureTypePresentation {
    fun get(failureType: FailureType): FailureTypePresenter {
        return when (failureType) {
            FailureType.FATAL -> FailureTypePresenter(
                iconRes = R.drawable.ic_error_cross,
                titleTextRes = R.string.error_unexpected,
                descriptionTextRes = R.string.error_unexpected_message,
                actionTextRes = R.string.action_ok
            )

            FailureType.RETRY -> FailureTypePresenter(
                iconRes = R.drawable.ic_error_sign,
                titleTextRes = R.string.error_something_went_wrong,
                descriptionTextRes = R.string.error_generic_network,
                actionTextRes = R.string.action_try_again,
            )

        }
    }
}
