/*
 * Runs phone-number sign-in. It asks Firebase to verify a number and keeps the verification id and
 * resend token that come back. Either an auto-completed credential or a typed OTP then becomes a
 * credential, which signs in or links the current user before the user record is stored. Progress
 * and outcome reach the UI through onSignInResult, which is reset to null at each new
 * verification, while a one-second ticker publishes the remaining resend wait through
 * resendOtpDelay. Callers must set userName before authentication finishes, and resendOtp needs a
 * code to have been sent first.
 */
package com.lanrotro.plantix.sign_in

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.lanrotro.plantix.core.community.UserNameHelper
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.domain.app.usecase.GetUserIdUseCase
import com.lanrotro.plantix.domain.asResourceFlow
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.domain.community.UserProfileRepository
import com.lanrotro.plantix.domain.community.UserRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.location.LocationStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.tasks.await
import timber.log.Timber

@HiltViewModel
class PhoneSignInViewModel @Inject constructor(
    profileRepository: UserProfileRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val firebaseAuth: FirebaseAuth,
    private val locationStorage: LocationStorage,
) : ViewModel() {

    /**
     * Read by storeUser after authentication; if it is still null then, storeUser throws instead
     * of emitting an error.
     */
    internal var userName: String? = null
    internal var phoneNumber: String? = null
        set(value) {
            // A changed number invalidates the pending verification.
            if (field != value) {
                resendToken = null
                verificationId = null
                // Also stops the countdown and publishes 0, so a wait started for the old number
                // does not block sending to the new one.
                cancelOtpDelay()
            }
            field = value
        }
    /**
     * Set in onCodeSent; startSignInWithOtp pairs it with the typed code to build the credential.
     */
    private var verificationId: String? = null

    internal var debugInternalPhoneNumberPrefix: String? = null
    /**
     * Null marks a fresh attempt; Progress, then Error or Success, follow for each sign-in.
     */
    private val signInResultStateFlow = MutableStateFlow<PhoneSignInState?>(null)
    internal val onSignInResult: LiveData<PhoneSignInState?> =
        signInResultStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Set in startUserSignIn: true when there is no current user or it is anonymous, false for a
     * non-anonymous user or after a link collision.
     */
    internal var isNewUser: Boolean = true
        private set
    /**
     * Evaluated once at construction, so a sign-in later in this ViewModel's life does not change
     * it or reload the profile.
     */
    internal val isSignedIn: Boolean = userRepository.authenticationState is SignedIn
    private val userProfileStateFlow = MutableStateFlow<Resource<UserProfile>?>(null)
    internal val userProfile: LiveData<Resource<UserProfile>?> =
        userProfileStateFlow.asLiveData(viewModelScope.coroutineContext)

    private var otpTicker: ReceiveChannel<Unit>? = null
    private var otpTickerJob: Job? = null
    private var resendToken: ForceResendingToken? = null
    /**
     * Epoch millis when a resend becomes allowed, rounded down to a whole second; -1 while no
     * countdown runs.
     */
    private var otpReEnableTimeInFuture: Long = -1
    /**
     * Remaining wait in whole-second millis; 0 means a resend is allowed.
     */
    private val _resendOtpDelay = MutableLiveData<Long>()
    internal val resendOtpDelay: LiveData<Long> get() = _resendOtpDelay

    init {
        // A signed-in user's profile is streamed as Resource values for the first user id;
        // otherwise a single null is emitted so observers stop waiting.
        viewModelScope.launch {
            (if (isSignedIn) {
                val userId = getUserIdUseCase().first()
                profileRepository.getProfile(userId).asResourceFlow()
            } else flowOf(null)).collect { profile ->
                userProfileStateFlow.emit(profile)
            }
        }
    }

    internal fun isUserCountryIndia(): Boolean {
        // Any other country value, including null, gives false.
        return "IN" == userSettingsRepository.country
    }

    internal fun verifyPhoneNumber(
        activity: Activity,
        phoneNumber: String,
        onOtpSignIn: () -> Unit,
        onAutoSignIn: () -> Unit,
        onError: (PhoneNumberVerificationError) -> Unit
    ) {
        // Passes whatever resendToken is stored at call time; it stays null until a first code has
        // been sent.
        startPhoneNumberVerification(
            activity,
            phoneNumber,
            resendToken,
            onOtpSignIn,
            onAutoSignIn,
            onError
        )
    }

    internal fun startSignInWithOtp(otpCode: String) {
        viewModelScope.launch {
            // The local copy lets the smart cast hold after the check; the require throws inside
            // the coroutine if no code was sent.
            val verificationId = verificationId
            require(!verificationId.isNullOrBlank()) { "No verificationId set." }
            startUserSignIn(PhoneAuthProvider.getCredential(verificationId, otpCode))
        }
    }

    internal fun resendOtp(
        activity: Activity,
        onOtpReSent: () -> Unit,
        onAutoSignIn: () -> Unit,
        onVerificationError: (PhoneNumberVerificationError) -> Unit
    ) {
        val phoneNumber = phoneNumber
        // Both requires throw when called before onCodeSent has stored a token.
        require(phoneNumber != null) { "No phoneNumber set." }
        require(resendToken != null) { "No resendToken set." }
        startPhoneNumberVerification(
            activity = activity,
            phoneNumber = phoneNumber,
            token = resendToken!!,
            onOtpSignIn = onOtpReSent,
            onAutoSignIn = onAutoSignIn,
            onError = onVerificationError
        )
    }

    private fun startPhoneNumberVerification(
        activity: Activity,
        phoneNumber: String,
        token: ForceResendingToken?,
        onOtpSignIn: () -> Unit,
        onAutoSignIn: () -> Unit,
        onError: (PhoneNumberVerificationError) -> Unit
    ) {
        // Assigning the property runs its setter, which clears id, token and countdown when the
        // number differs from the last one.
        this.phoneNumber = phoneNumber
        viewModelScope.launch {
            // Clearing the last result first keeps an earlier error or success from being shown
            // for this attempt.
            signInResultStateFlow.emit(null)
            val builder = PhoneAuthOptions.newBuilder(firebaseAuth)
                .setActivity(activity)
                .setPhoneNumber(phoneNumber)
                .setTimeout(0L, TimeUnit.SECONDS)
                .setCallbacks(StateCallbacks(onOtpSignIn, onAutoSignIn, onError))
            if (token != null) {
                // With a token, Firebase treats the request as a resend to the same number.
                builder.setForceResendingToken(token)
            }
            // Results arrive asynchronously in StateCallbacks.
            PhoneAuthProvider.verifyPhoneNumber(builder.build())
        }
    }

    suspend fun startUserSignIn(credential: PhoneAuthCredential) {
        signInResultStateFlow.emit(PhoneSignInProgress)
        val onError: suspend (PhoneSignInErrorType) -> Unit = { error ->
            signInResultStateFlow.emit(PhoneSignInError(error))
        }
        // Example: an anonymous current user gives isNewUser true and goes through linkWithPhone,
        // so that account gains the phone number; with no user at all a plain sign-in runs.
        val currentUser: FirebaseUser? = firebaseAuth.currentUser
        val authResult = if (currentUser == null) {
            isNewUser = true
            signIn(credential, onError)
        } else {
            isNewUser = currentUser.isAnonymous
            linkWithPhone(currentUser, credential, onError)
        }
        // Null means an error was already emitted or the call was cancelled, so nothing more is
        // sent.
        if (authResult != null) {
            storeUser(authResult, { error ->
                signInResultStateFlow.emit(PhoneSignInError(error))
            }) {
                signInResultStateFlow.emit(PhoneSignInSuccess)
            }
        }
    }

    private suspend fun linkWithPhone(
        currentUser: FirebaseUser,
        authCredential: PhoneAuthCredential,
        onError: suspend (PhoneSignInErrorType) -> Unit
    ): AuthResult? = try {
        currentUser.linkWithCredential(authCredential).await()
    } catch (exception: FirebaseAuthUserCollisionException) {
        // User already exists. So we try to sign in the user with the phone credential.
        isNewUser = false
        // Prefers the updated credential from the collision and falls back to the original phone
        // credential.
        val collisionCredential = exception.updatedCredential ?: authCredential
        signIn(collisionCredential, onError)
    } catch (e: CancellationException) {
        // Cancellation is only logged and yields null without an error, so the state stays at
        // Progress.
        Timber.w(e)
        null
    } catch (exception: FirebaseAuthInvalidCredentialsException) {
        // Only the invalid and missing code errors map to INVALID_OTP; every other credential
        // error becomes UNKNOWN.
        val errorCode = exception.errorCode
        val error =
            if (errorCode == "ERROR_INVALID_VERIFICATION_CODE" || errorCode == "ERROR_MISSING_VERIFICATION_CODE") {
                PhoneSignInErrorType.INVALID_OTP
            } else {
                PhoneSignInErrorType.UNKNOWN
            }
        onError(error)
        null
    } catch (exception: Exception) {
        // Reached by any other exception, because the more specific catches above are tried first.
        Timber.e(exception)
        onError(PhoneSignInErrorType.UNKNOWN)
        null
    }

    private suspend fun signIn(
        credential: AuthCredential,
        onError: suspend (PhoneSignInErrorType) -> Unit
    ): AuthResult? = try {
        firebaseAuth.signInWithCredential(credential).await()
    } catch (e: CancellationException) {
        Timber.w(e)
        null
    } catch (exception: FirebaseAuthUserCollisionException) {
        // User already exists. So we retry with the updated credential of the collision.
        val collisionCredential = exception.updatedCredential
        // Without an updated credential there is nothing to retry with; otherwise each retry uses
        // the credential from the latest collision.
        if (collisionCredential == null) {
            onError(PhoneSignInErrorType.UNKNOWN)
            null
        } else {
            signIn(collisionCredential, onError)
        }
    } catch (exception: FirebaseAuthInvalidCredentialsException) {
        val errorCode = exception.errorCode
        val error =
            if (errorCode == "ERROR_INVALID_VERIFICATION_CODE" || errorCode == "ERROR_MISSING_VERIFICATION_CODE") {
                PhoneSignInErrorType.INVALID_OTP
            } else {
                PhoneSignInErrorType.UNKNOWN
            }
        onError(error)
        null
    } catch (exception: Exception) {
        Timber.e(exception)
        onError(PhoneSignInErrorType.UNKNOWN)
        null
    }

    private suspend fun storeUser(
        authResult: AuthResult,
        onError: suspend (PhoneSignInErrorType) -> Unit,
        onSuccess: suspend () -> Unit
    ) {
        // These requires throw rather than emit an error, so a missing user or name ends the
        // coroutine.
        require(authResult.user != null) { "AuthResult does not contain a user." }
        val userName = userName
        require(userName != null) { "No username set." }
        // Falls back to the dummy location when none is stored.
        userRepository.storePlantixUser(
            UserNameHelper.capitalizeName(userName),
            locationStorage.location ?: LocationStorage.getLocationDummy(),
            locationStorage.adminArea
        ).asFlow().collect { resource ->
            when {
                // Only success and failure act; any other resource state passes silently, and each
                // terminal value the flow emits triggers its callback.
                resource.isSuccess -> onSuccess()
                resource.isFailure -> onError(PhoneSignInErrorType.UNKNOWN)
            }
        }
    }

    private fun startOtpDelay() {
        // Stops any earlier countdown so only one ticker updates resendOtpDelay.
        otpTickerJob?.cancel()
        otpTicker?.cancel()
        otpTickerJob = viewModelScope.launch {
            // Ticks at once and then every 1000 ms in this job's context, so cancelling the job
            // also stops the ticker.
            otpTicker = ticker(1000, 0, coroutineContext)
            otpReEnableTimeInFuture =
                System.currentTimeMillis() + OTP_RESEND_DELAY_MILLIS.toLong()
            // Round it down to the full second to make it better human readable
            otpReEnableTimeInFuture = otpReEnableTimeInFuture / 1000 * 1000
            for (tick in otpTicker!!) {
                val currentTimeMillis = System.currentTimeMillis()
                // On the first tick at or after the deadline, 0 is published, the deadline is
                // reset and both ticker and job stop.
                if (otpReEnableTimeInFuture <= currentTimeMillis) {
                    _resendOtpDelay.value = 0L
                    otpReEnableTimeInFuture = -1
                    otpTicker?.cancel()
                    cancel()
                } else {
                    // Example: deadline 1,244,000 and now 1,235,100 leave 8,900, published as
                    // 8,000.
                    val timeLeft = otpReEnableTimeInFuture - currentTimeMillis
                    // Round it down to the second to make it better human readable
                    _resendOtpDelay.value = timeLeft / 1000 * 1000
                }
            }
        }
    }

    private fun cancelOtpDelay() {
        otpTickerJob?.cancel()
        otpTicker?.cancel()
        otpReEnableTimeInFuture = -1
        // Publishing 0 tells observers a resend is allowed immediately.
        _resendOtpDelay.value = 0L
    }

    /**
     * Firebase callbacks for one verification request; each hops into viewModelScope before
     * touching state or calling the UI lambdas.
     */
    inner class StateCallbacks(
        val onOtpSignIn: () -> Unit,
        val onAutoSignIn: () -> Unit,
        val onError: (PhoneNumberVerificationError) -> Unit
    ) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
            viewModelScope.launch {
                startUserSignIn(phoneAuthCredential)
                // Runs after startUserSignIn returns, whether it ended in success or error; the
                // outcome itself is read from onSignInResult.
                onAutoSignIn()
            }
        }

        override fun onVerificationFailed(e: FirebaseException) {
            Timber.e(e)
            viewModelScope.launch {
                onError(PhoneNumberVerificationError.from(e))
            }
        }

        override fun onCodeSent(
            verifyId: String,
            forceResendingToken: ForceResendingToken
        ) {
            viewModelScope.launch {
                // Token and id are stored before the UI is told, so an OTP entered right after
                // onOtpSignIn finds the id.
                resendToken = forceResendingToken
                verificationId = verifyId
                startOtpDelay()
                onOtpSignIn()
            }
        }

        /**
         * The typed code can still be used afterwards, since verificationId stays set.
         */
        override fun onCodeAutoRetrievalTimeOut(verifyId: String) {
            // no-op
        }
    }

    companion object {
        /**
         * 10,000 ms; because the deadline is rounded down, the first published wait is usually
         * 9,000.
         */
        private val OTP_RESEND_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }
}
