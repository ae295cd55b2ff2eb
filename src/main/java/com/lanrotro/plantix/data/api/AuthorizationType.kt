package com.lanrotro.plantix.data.api

/**
 * Tags a request with the authorization it needs; FIREBASE sends the signed-in user's Firebase ID
 * token.
 */
enum class AuthorizationType {
    FIREBASE,
}
