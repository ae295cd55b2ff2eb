/*
 * Keeps three flags for the trends screen in a private preferences file named pathogen_trends,
 * opened through the application context so every instance reads and writes the same values. Each
 * property reads its key with a default and stores through apply.
 */
package com.lanrotro.plantix.pathogen_trends

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * What the trends screen remembers between visits: the "new" badges and the scouting guides
 * tooltip.
 */
class PathogenTrendsSettings @Inject constructor(@ApplicationContext context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("pathogen_trends", Context.MODE_PRIVATE)

    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a read
     * right after a set sees the new value.
     */
    var isFieldScoutingNewBadgeShown: Boolean
        get() = prefs.getBoolean(KEY_FIELD_SCOUTING_BADGE, true)
        set(value) = prefs.edit().putBoolean(KEY_FIELD_SCOUTING_BADGE, value).apply()

    var isPestScoutingNewBadgeShown: Boolean
        get() = prefs.getBoolean(KEY_PEST_SCOUTING_BADGE, true)
        set(value) = prefs.edit().putBoolean(KEY_PEST_SCOUTING_BADGE, value).apply()

    /**
     * Defaults to false, unlike both badge flags, which read true until set.
     */
    var isPestScoutingTooltipShown: Boolean
        get() = prefs.getBoolean(KEY_PEST_SCOUTING_TOOLTIP, false)
        set(value) = prefs.edit().putBoolean(KEY_PEST_SCOUTING_TOOLTIP, value).apply()

    /**
     * Stored key names; renaming one orphans saved values and brings back the defaults.
     */
    private companion object {
        const val KEY_FIELD_SCOUTING_BADGE = "field_scouting_new_badge"
        const val KEY_PEST_SCOUTING_BADGE = "pest_scouting_new_badge"
        const val KEY_PEST_SCOUTING_TOOLTIP = "pest_scouting_tooltip_shown"
    }
}
