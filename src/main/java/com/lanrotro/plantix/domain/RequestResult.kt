/*
 * Base type for request outcomes; being covariant lets Retry stand for any result type.
 */
package com.lanrotro.plantix.domain

sealed class RequestResult<out T>
