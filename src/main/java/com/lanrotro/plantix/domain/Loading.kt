/*
 * A Resource state that may carry earlier cached data; equality and hash code depend only on that
 * data, and null data hashes to 0.
 */
package com.lanrotro.plantix.domain

class Loading<T>(val cachedData: T? = null) : Resource<T>() {
    override fun toString(): String {
        return "Loading(cachedData=$cachedData)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Loading<*>) return false

        if (cachedData != other.cachedData) return false

        return true
    }

    override fun hashCode(): Int {
        return cachedData?.hashCode() ?: 0
    }
}
