package com.lanrotro.plantix.core.community

/**
 * Account page settings of the run: a survey URL set here is offered instead of the remote one.
 */
object AccountConfig {
    @JvmStatic
    var testSurveyUrl: String? = null
}
