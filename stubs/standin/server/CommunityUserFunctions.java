// Stand-in for the community backend's sign-up hook (a server function run on each new Firebase Auth account).
package standin.server;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * The app looks up its community user id under USER_AUTH/{authUid} after signing in, and then
 * updates that user's profile; the backend creates both when the account is created. This gives
 * each new account a new community user id and a first profile (registration time, no
 * reputation), in the Realtime Database stand-in.
 */
public final class CommunityUserFunctions {

    private CommunityUserFunctions() {
    }

    public static void onUserCreated(String authUid) {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        String userId = root.child("USER_PROFILE").push().getKey();
        Map<String, Object> update = new HashMap<>();
        update.put("USER_PROFILE/" + userId + "/registeredAt", System.currentTimeMillis());
        update.put("USER_PROFILE/" + userId + "/reputation", 0);
        update.put("USER_AUTH/" + authUid, userId);
        root.updateChildren(update);
    }
}
