/*
 * Wraps a single Android string resource ID, which the @StringRes annotation marks for lint
 * checks.
 */
package com.lanrotro.plantix.sade

import androidx.annotation.StringRes

data class WeedTypePresenter(@StringRes val nameRes: Int)
