package com.lanrotro.plantix.domain

/**
 * Result of a load: [Loading], [Success] or [Failure]. Covariant in T, so a [Failure] fits every
 * result type. A request's result too: beside [Retry], a sent request gives [Success] or [Failure].
 */
sealed class Resource<out T> : RequestResult<T>()
