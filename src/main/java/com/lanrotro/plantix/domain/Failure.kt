/*
 * A failed result, carrying a FailureType that says whether retrying may help.
 */
package com.lanrotro.plantix.domain

data class Failure(val failureType: FailureType) : Resource<Nothing>()
