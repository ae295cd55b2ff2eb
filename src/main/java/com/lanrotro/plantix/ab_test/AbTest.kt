package com.lanrotro.plantix.ab_test

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ThreadLocalRandom

abstract class AbTest(
    application: Application,
    val testName: String,
    private val preferenceKey: String
) {

    /**
     * The group to assign to this test, a variant name or 'control_group'
     */
    abstract val abTestGroup: String

        /**
         * The name must be 1 to 40 characters; otherwise constructing a subclass throws
         * IllegalArgumentException.
         */
        init {
            val testNameLength = testName.length
            val maxTestNameLength = 40
            require(testNameLength in 1..maxTestNameLength) {
                "Test name length of ${testName.length} exceeds limit of $maxTestNameLength or falls below 1 characters."
            }
        }

    private val preferences: SharedPreferences = application.getSharedPreferences(
        "GartenBank", Context.MODE_PRIVATE
    )

    /**
     * See if a group is assigned to this a/b test. Assign a new group if not.
     */
    fun assignAbTestIfNeeded(onAbTestAssigned: (testName: String, testGroup: String) -> Unit) {
        if (isTestAssigned().not()) {
            // Read abTestGroup only once: subclasses may draw a new random group on every read, so
            // a second read could report a different group from the one stored.
            val abGroup = abTestGroup
            assignAbTest(abGroup)
            onAbTestAssigned(testName, abGroup)
        }
    }

    /**
     * Checks assignment first because assignedGroup falls back to control_group when nothing is
     * stored.
     */
    fun isAssignedToControlGroup() = isTestAssigned() && "control_group" == assignedGroup

    /**
     * Clears the assigned group and no group will be assigned. See [assignAbTestIfNeeded].
     */
    fun clearAbTest() {
        preferences.edit().remove(preferenceKey).apply()
    }

    /**
     * Assign this a/b test to a specific group.
     */
    fun assignAbTest(group: String) {
        preferences.edit().putString(preferenceKey, group).apply()
    }

    /**
     * @return true if a group is assigned to this test yet.
     */
    fun isTestAssigned() : Boolean {
        return preferences.contains(preferenceKey)
    }

    val assignedGroup: String
        get() = preferences.getString(preferenceKey, "control_group") ?: "control_group"

    companion object {
        /**
         * Uniform in 1..maxVariant inclusive, e.g. 2 gives 1 or 2. maxVariant below 1 makes
         * nextInt throw.
         */
        fun assignTestGroup(maxVariant: Int): Int {
            return ThreadLocalRandom.current().nextInt(1, maxVariant + 1)
        }

        /**
         * True with a chance of rollout percent: the draw is 1..100, so 25 is true for draws 1 to
         * 25. 100 or more is always true, 0 or less never.
         */
        fun assignBasedOnRollOut(rollout: Int): Boolean =
            rollout >= ThreadLocalRandom.current().nextInt(1, 100 + 1)

    }
}
