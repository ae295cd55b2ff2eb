package com.lanrotro.plantix.domain

/**
 * RETRY: the request may succeed when repeated (network, server busy). FATAL: repeating it will not help.
 */
enum class FailureType {
    RETRY,
    FATAL
}
