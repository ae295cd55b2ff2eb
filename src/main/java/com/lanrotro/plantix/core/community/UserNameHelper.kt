/*
 * Splits a name on spaces, dots, underscores and hyphens, uppercases each part's first letter and
 * rejoins the parts with spaces, so "jo.ann_li" becomes "Jo Ann Li".
 */
package com.lanrotro.plantix.core.community

import java.util.Locale

object UserNameHelper {

    fun capitalizeName(name: String): String {
        if (name.isBlank()) {
            return name
        }
        return name.split(' ', '.', '_', '-')
            .joinToString(" ") { part ->
                if (part.isNotEmpty()) {
                    part.substring(0, 1).uppercase(Locale.ROOT) + part.substring(1)
                } else {
                    part
                }
            }
    }
}
