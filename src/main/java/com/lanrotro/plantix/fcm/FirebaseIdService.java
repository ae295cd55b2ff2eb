/*
 * Sends the current Firebase messaging token to the community backend for the signed-in user, both
 * on startup through init and whenever Firebase reports a refreshed token. The token is read at
 * once, but saving waits for an auth-state callback so the user id can be read; failures are only
 * logged, leaving the next init call to try again.
 */
package com.lanrotro.plantix.fcm;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;

public class FirebaseIdService extends FirebaseInstanceIdService {

    public static void init() {
        Budgie.i();

        // In case a previous fcm token could not be saved:
        // Will check if we missed a new firebase token.
        checkFcmIsUpToDate();
    }

    @Override
    public void onTokenRefresh() {
        Budgie.i();
        checkFcmIsUpToDate();
    }

    public static void checkFcmIsUpToDate() {
        // getToken returns null until Firebase has generated a token, which leads to the skip
        // branch.
        String fbToken = FirebaseInstanceId.getInstance().getToken();

        if (fbToken != null && !fbToken.isEmpty()) {

            Budgie.i("fcm token by firebase received.");
            // Firebase calls a newly added auth listener right away with the current state, so the
            // save runs even when sign-in already happened.
            FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuth.AuthStateListener() {
                @Override

                public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                    // Block more than one call.
                    firebaseAuth.removeAuthStateListener(this);
                    UserRepository repo = UserRepository.getInstance();

                    // Without a profile the token is not stored in this pass.
                    if (repo.hasProfile()) {
                        UserFcm userFcm = new UserFcm(repo.getUserId(), fbToken);
                        Task<Void> storeToken = Repositories.getCommunityApi().storeFcmToken(userFcm.uid, userFcm.fcmToken);

                        storeToken.addOnSuccessListener(v -> Budgie.i("New token saved successfully!"));

                        storeToken.addOnFailureListener(e -> Budgie.w("New token could not be saved! Will check on next start-up."));
                    }
                }
            });
        } else {
            Budgie.i("No token generated yet. Skip token check.");
        }
    }
}
