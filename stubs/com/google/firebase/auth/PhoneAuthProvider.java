// Stand-in for Firebase Auth (not served): "sends" a generated SMS code to the log and hands its id to the callbacks.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private final FirebaseAuth auth;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    public static PhoneAuthProvider getInstance() {
        return getInstance(FirebaseAuth.getInstance());
    }

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider(auth);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verify(auth, phoneNumber, unit.toMillis(timeout), callbacks);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        verify(auth, phoneNumber, unit.toMillis(timeout), callbacks);
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        verify(options.auth, options.phoneNumber, options.timeoutMillis, options.callbacks);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * A new code is issued on every request, a resend included. The code arrives in the log, as
     * an SMS would on a phone, and only its id goes to onCodeSent. After the timeout (none when
     * it is 0) onCodeAutoRetrievalTimeOut follows on the main looper.
     */
    private static void verify(FirebaseAuth auth, String phoneNumber, long timeoutMillis,
                               OnVerificationStateChangedCallbacks callbacks) {
        final String verificationId;
        try {
            verificationId = auth.sendSmsCode(phoneNumber);
        } catch (FirebaseAuthException e) {
            callbacks.onVerificationFailed(e);
            return;
        }
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
        if (timeoutMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> callbacks.onCodeAutoRetrievalTimeOut(verificationId), timeoutMillis);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
