/*
 * Returns a TextView's text as a String, or empty when null.
 */
package com.lanrotro.plantix.sign_in.ui

import android.widget.TextView

val OtpCodeTextFormatter: (TextView) -> CharSequence = { it.text?.toString() ?: "" }
