package com.lanrotro.plantix.partner_dukaan.page_source

import com.lanrotro.plantix.domain.FailureType

/** The error of a failed page load, carrying whether the load can be retried. */
class PageResourceFailure(val failureType: FailureType) : Exception("Page load failed: $failureType")
