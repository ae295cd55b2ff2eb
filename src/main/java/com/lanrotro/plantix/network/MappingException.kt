package com.lanrotro.plantix.network

/** An API response that could not be read or mapped into the app's model. */
class MappingException(cause: Throwable) : Exception("Mapping of the API response failed", cause)
