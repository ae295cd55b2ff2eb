/*
 * Sends a user-data export request for the signed-in user through a Firebase callable function and
 * reports the outcome as LiveData. Each call launches a coroutine that checks sign-in, reads the
 * user id once, then calls the function with the id and email.
 */
package com.lanrotro.plantix.community_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.functions.FirebaseFunctions
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.community.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ExportUserDataViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val getUserIdUseCase: GetUserIdUseCase
) : ViewModel() {

    /**
     * Returns true if we can show that the data request was sent and the user has to wait for the
     * link in a mail.
     */
    fun requestAccountDataExport(email: String): LiveData<Boolean> {
        // Starts as null so filterNotNull hides it; observers get one value, false or true.
        val requestResult = MutableStateFlow<Boolean?>(null)
        viewModelScope.launch {
            // When not signed in, false is emitted and no request is made.
            if (userRepository.authenticationState !is SignedIn) {
                requestResult.emit(false)
                return@launch
            }
            val functions = FirebaseFunctions.getInstance()
            // first() takes only the current user id; it may be null and is sent as-is.
            val userId = getUserIdUseCase().first()
            requestData(functions, userId, email)
            // true is emitted once the call has been issued; the call's returned Task is not
            // awaited.
            requestResult.emit(true)
        }

        return requestResult.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    }

    private fun requestData(
        functions: FirebaseFunctions,
        userId: String?,
        email: String
    ) {
        functions.getHttpsCallable("userData-getUserData")
            .call(
                hashMapOf(
                    "userId" to userId,
                    "email" to email
                )
            )
    }
}
