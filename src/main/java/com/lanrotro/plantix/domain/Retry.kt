/*
 * Singleton outcome typed with Nothing, so it fits every RequestResult type.
 */
package com.lanrotro.plantix.domain

object Retry : RequestResult<Nothing>()
