package com.lanrotro.plantix.domain

/**
 * Result of a load: [Loading], [Success] or [Failure]. Covariant in T, so a [Failure] fits every
 * result type.
 */
sealed class Resource<out T>
