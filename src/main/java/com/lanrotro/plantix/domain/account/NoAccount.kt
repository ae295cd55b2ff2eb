/*
 * The single authentication state that reports its name as NoAccount.
 */
package com.lanrotro.plantix.domain.account

object NoAccount : AuthenticationState {
    override val name: String
        get() = "NoAccount"
}
