/*
 * A Resource state that holds its result data; equality and hash code depend only on that data,
 * and null hashes to 0.
 */
package com.lanrotro.plantix.domain

class Success<T>(val data: T) : Resource<T>() {
    override fun toString(): String {
        return "Success(data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success<*>) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }
}
