package com.lanrotro.plantix.network

/** An API call answered with an unexpected HTTP status [code], with the server's error message if any. */
class ApiException(val code: Int, val errorMessage: String? = null) :
    Exception("API call failed with code $code" + (errorMessage?.let { ": $it" } ?: ""))
