package com.lanrotro.plantix.core

import android.content.Intent
import android.os.Parcelable

/**
 * Puts a Parcelable extra; read it back with IntentCompat.getParcelableExtra or a SavedStateHandle.
 */
fun Intent.putParcelableExtra(key: String, value: Parcelable): Intent = putExtra(key, value)

/**
 * Puts an enum constant as an extra. Enums travel in a Bundle as they are (they are Serializable),
 * so a SavedStateHandle gives back the same constant.
 */
fun Intent.putParcelableExtra(key: String, value: Enum<*>): Intent = putExtra(key, value)
