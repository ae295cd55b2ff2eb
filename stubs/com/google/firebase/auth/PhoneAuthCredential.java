// Stand-in for Firebase Auth (not served): a verification id and the SMS code entered for it.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {

    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        super(PhoneAuthProvider.PROVIDER_ID, verificationId, null);
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
