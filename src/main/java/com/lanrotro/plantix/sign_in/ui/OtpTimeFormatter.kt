/*
 * Each call creates a new two-digit seconds formatter fixed to GMT.
 */
package com.lanrotro.plantix.sign_in.ui

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

val OtpTimeFormatter: () -> SimpleDateFormat = { SimpleDateFormat("ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") } }
