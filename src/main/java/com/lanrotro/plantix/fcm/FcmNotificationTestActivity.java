/*
 * Debug screen that builds data maps shaped like incoming push messages and runs them through
 * FirebaseMessageService.FirebaseMessageServiceProcessor without a real push. Each button fills a
 * map from getBaseData or getPostBaseData with event ids and extra keys, then starts an
 * AsyncMessageProcessor on the thread pool. That task processes the map, schedules
 * CommunityNotificationsWorker and finally prints the map into payloadTv. The DEV_ constants
 * decide which post, comment and user ids go into the payloads, chosen once by build flavor, and
 * the screen also shows the device's FCM token and copies it on tap.
 */
package com.lanrotro.plantix.fcm;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.debug.activities.DebugActivity;
import com.lanrotro.plantix.notifications_android.Priority;
import com.lanrotro.plantix.notifications_android.VibratePattern;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CopyTextHelper;
import com.lanrotro.plantix.util.Toaster;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class FcmNotificationTestActivity extends Activity {

    /**
     * Read once when the class loads, and every DEV_ constant below depends on it, so the flavor
     * cannot change the payloads later in the process.
     */
    static final boolean isAlpha = BuildFlavor.ALPHA.isCurrent();

    /**
     * Each pair gives one value for the alpha flavor and one for any other flavor, so the keys and
     * ids in the payloads follow the running build.
     */
    private static final String DEV_POST_KEY = isAlpha ? "-KpUZ-DraczRS9a2EQIW" : "-KphsFXO2B5NFDo3pkHA";
    private static final String DEV_POST_TITLE = isAlpha ? "I post a post" : "Leaf curling in lemon";
    private static final String DEV_POST_CREATOR_ID = isAlpha ? "d5ccea7f-9aec-45ab-8192-1f7eac21e0a9" : "f709d5b2-4ce1-4379-a200-89eebdc22b38";
    private static final String DEV_POST_CREATOR_NAME = isAlpha ? "jane doe" : "john roe";
    private static final String DEV_COMMENT_KEY = isAlpha ? "-KpUtm-OE4gzJDZmnqm-" : "-KplCEkGdKXtdu0WfkIY";
    private static final String DEV_COMMENTER_UID = isAlpha ? "23adfa6e-5613-486a-8e8a-01037f7f3882" : "8d48c934-44dc-4a0f-b30f-4c6ddad7638e";
    private static final String DEV_COMMENTER_NAME = isAlpha ? "alex" : "sam";

    /**
     * Target of every task's payload dump; tasks hold it only weakly.
     */
    private TextView payloadTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fcm_notification_test);
        payloadTv = findViewById(R.id.activity_fc_test_payload);

        initTokenTv();

        findViewById(R.id.activity_fcm_test_btn_kill_service).setOnClickListener(v -> {
            Toaster.showLongDebugText("No service anymore");
        });
        findViewById(R.id.activity_fcm_test_btn_delete_all).setOnClickListener(v -> {
            FcmNotificationRepository.getInstance().removeAll();
            Toaster.showShortDebugText("Deleting all notifications.");
        });

        // Buttons map to event ids: btn_0 uses the fallback ids, btn_1_n sends eventId 1 with
        // subEventId n, and btn_2_1 sends eventId 2 with subEventId 1.
        findViewById(R.id.activity_fcm_test_btn_0).setOnClickListener(v -> sendFallbackMessage());
        findViewById(R.id.activity_fcm_test_btn_1_1).setOnClickListener(v -> sendPostUpvoteNotification());
        findViewById(R.id.activity_fcm_test_btn_1_2).setOnClickListener(v -> sendPostAnswerNotification());
        findViewById(R.id.activity_fcm_test_btn_1_3).setOnClickListener(v -> sendCommentReplyNotification());
        findViewById(R.id.activity_fcm_test_btn_1_4).setOnClickListener(v -> sendFollowerPostNotification());
        findViewById(R.id.activity_fcm_test_btn_1_5).setOnClickListener(v -> sendFollowerCommentNotification());
        findViewById(R.id.activity_fcm_test_btn_1_6).setOnClickListener(v -> sendCommentUpvoteNotification());
        findViewById(R.id.activity_fcm_test_btn_1_7).setOnClickListener(v -> sendCommentMentionNotification());

        findViewById(R.id.activity_fcm_test_btn_2_1).setOnClickListener(v -> sendNewFollowerMessage());

        findViewById(R.id.activity_fcm_test_btn_all).setOnClickListener(v -> sendAllAtOnceStressTest());
    }

    private void initTokenTv() {
        TextView tokenTv = findViewById(R.id.activity_fcm_test_token);
        // Gives the completion callback a holder it can fill, since the lambdas need an
        // effectively final reference. It stays empty until a non-empty token arrives, so a tap
        // before then copies an empty string.
        AtomicReference<String> token = new AtomicReference<>("");

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            // A failed task, a null result or an empty token leaves both the holder and the text
            // view as they were.
            if (task.isSuccessful() && task.getResult() != null) {
                String instanceToken = task.getResult().getToken();
                if (!instanceToken.isEmpty()) {
                    token.set(instanceToken);
                    tokenTv.setText("Fcm token: " + instanceToken);
                }
            }
        });

        tokenTv.setOnClickListener(v -> {
            CopyTextHelper.copyTextToClipboard(token.get());
            Toaster.showLongDebugText("Copied to clipboard.");
        });
    }

    /**
     * Starts nine separate tasks on AsyncTask.THREAD_POOL_EXECUTOR, which can run them in
     * parallel. Processing and payload output may therefore finish in any order, and payloadTv
     * ends up showing whichever map finished last.
     */
    private void sendAllAtOnceStressTest() {
        sendFallbackMessage();
        sendPostUpvoteNotification();
        sendPostAnswerNotification();
        sendCommentReplyNotification();
        sendFollowerPostNotification();
        sendFollowerCommentNotification();
        sendCommentUpvoteNotification();
        sendCommentMentionNotification();
        sendNewFollowerMessage();
    }

    private void sendFallbackMessage() {
        // Integer.MAX_VALUE for both ids sets eventId and subEventId to "2147483647", unlike the 1
        // and 2 used by the other senders. The payload carries only the base keys plus the
        // notifyFallback title and text.
        Map<String, String> data = getBaseData(Integer.MAX_VALUE, Integer.MAX_VALUE);
        data.put("notifyFallbackTitle", "From Dusk Till Dawn");
        data.put("notifyFallbackText", "I may be a bastard, but I'm not a fucking bastard.");
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendPostUpvoteNotification() {
        // getPostBaseData(1, 1) yields eventId "1", subEventId "1", postKey and postTitle on top
        // of the base keys. The upvoter fields reuse the commenter constants.
        Map<String, String> data = getPostBaseData(1, 1);
        data.put("notifyFallbackTitle", "Upvote fallback title");
        data.put("notifyFallbackText", "Upvote fallback message");
        data.put("upvoterId", DEV_COMMENTER_UID);
        data.put("upvoterName", DEV_COMMENTER_NAME);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendPostAnswerNotification() {
        Map<String, String> data = getPostBaseData(1, 2);
        data.put("notifyFallbackTitle", "FirebaseComment fallback title");
        data.put("notifyFallbackText", "FirebaseComment fallback message");
        data.put("commenterId", DEV_COMMENTER_UID);
        data.put("commenterName", DEV_COMMENTER_NAME);
        data.put("commentId", DEV_COMMENT_KEY);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendCommentReplyNotification() {
        Map<String, String> data = getPostBaseData(1, 3);
        data.put("notifyFallbackTitle", "FirebaseComment-reply fallback title");
        data.put("notifyFallbackText", "FirebaseComment-reply fallback message");
        data.put("commenterId", DEV_COMMENTER_UID);
        data.put("commenterName", DEV_COMMENTER_NAME);
        data.put("commentId", DEV_COMMENT_KEY);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendFollowerPostNotification() {
        Map<String, String> data = getPostBaseData(1, 4);
        data.put("notifyFallbackTitle", "Follower-Post fallback title");
        data.put("notifyFallbackText", "Follower-Post fallback message");
        data.put("postCreatorId", DEV_POST_CREATOR_ID);
        data.put("postCreatorName", DEV_POST_CREATOR_NAME);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendFollowerCommentNotification() {
        Map<String, String> data = getPostBaseData(1, 5);
        data.put("notifyFallbackTitle", "Follower-Commy fallback title");
        data.put("notifyFallbackText", "Follower-Commy fallback message");
        data.put("commenterId", DEV_COMMENTER_UID);
        data.put("commenterName", DEV_COMMENTER_NAME);
        data.put("commentId", DEV_COMMENT_KEY);
        data.put("commentText", "This is a comment.");
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendCommentUpvoteNotification() {
        Map<String, String> data = getPostBaseData(1, 6);
        data.put("notifyFallbackTitle", "FirebaseComment-Upv fallback title");
        data.put("notifyFallbackText", "FirebaseComment-Upv fallback message");
        data.put("upvoterId", DEV_COMMENTER_UID);
        data.put("upvoterName", DEV_COMMENTER_NAME);
        data.put("commentId", DEV_COMMENT_KEY);
        // commentText reuses DEV_POST_TITLE rather than a separate comment text.
        data.put("commentText", DEV_POST_TITLE);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendCommentMentionNotification() {
        Map<String, String> data = getPostBaseData(1, 7);
        data.put("notifyFallbackTitle", "FirebaseComment Mention fallback title");
        data.put("notifyFallbackText", "FirebaseComment Mention fallback message");
        data.put("commentId", DEV_COMMENT_KEY);
        data.put("commentText", DEV_POST_TITLE);
        data.put("commenterId", DEV_COMMENTER_UID);
        data.put("commenterName", DEV_COMMENTER_NAME);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void sendNewFollowerMessage() {
        // Only this sender uses eventId 2, and it has no post fields because it builds on
        // getBaseData instead of getPostBaseData.
        Map<String, String> data = getBaseData(2, 1);
        data.put("notifyFallbackTitle", "New follower fallback title");
        data.put("notifyFallbackText", "New follower fallback message");
        data.put("followerId", DEV_COMMENTER_UID);
        data.put("followerName", DEV_COMMENTER_NAME);
        new AsyncMessageProcessor(data, payloadTv).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds the post identity on top of getBaseData; every eventId 1 sender starts here.
     */
    private Map<String, String> getPostBaseData(int eventId, int subEventId) {
        Map<String, String> data = getBaseData(eventId, subEventId);
        data.put("postKey", DEV_POST_KEY);
        data.put("postTitle", DEV_POST_TITLE);
        return data;
    }

    /**
     * Returns a new mutable HashMap on every call so each sender can add its own keys, and all
     * values are strings. For example, getBaseData(2, 1) gives eventId "2", subEventId "1", the
     * current flavor name, minFcmVersion "6", showFallbackOnLowVersion and notifyOverride "false",
     * and the ids of VibratePattern.MEDIUM and Priority.MIN.
     */
    private Map<String, String> getBaseData(int eventId, int subEventId) {
        final Map<String, String> result = new HashMap<>();
        result.put("eventId", String.valueOf(eventId));
        result.put("subEventId", String.valueOf(subEventId));
        result.put("flavors", BuildFlavor.getCurrent().getName());
        result.put("minFcmVersion", String.valueOf(6));
        result.put("showFallbackOnLowVersion", Boolean.FALSE.toString());
        result.put("notifyVibrate", String.valueOf(VibratePattern.MEDIUM.id));
        result.put("notifyPriority", String.valueOf(Priority.MIN.id));
        result.put("notifyOverride", Boolean.FALSE.toString());
        return result;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the stack builder then opens
        // DebugActivity as the next screen.
        super.onBackPressed();
        final Intent nextIntent = new Intent(this, DebugActivity.class);
        MainActivityStack.Builder.newInstance().nextIntent(nextIntent).start();
    }

    /**
     * A static nested class holding the view through a WeakReference, so a queued or running task
     * keeps neither this activity nor its layout reachable. If the view has been collected, the
     * payload is simply not shown.
     */
    private static class AsyncMessageProcessor extends AsyncTask<Void, Void, Void> {
        private final Map<String, String> data;
        private final FirebaseMessageService.FirebaseMessageServiceProcessor processor;
        private final WeakReference<TextView> payloadTv;

        private AsyncMessageProcessor(Map<String, String> data, TextView payloadTv) {
            this.data = data;
            // The processor is built from the same map instance that onPostExecute later prints.
            this.processor = new FirebaseMessageService.FirebaseMessageServiceProcessor(data);
            this.payloadTv = new WeakReference<>(payloadTv);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread: it processes the message first, then schedules the
            // community notifications worker with the application context.
            processor.process();
            com.lanrotro.plantix.data.repositories.worker.CommunityNotificationsWorker.schedule(App.get());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread and renders each entry as an entry block with key and value
            // lines, each block ending in "},". The order is the HashMap's iteration order, not
            // the order in which the keys were put.
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                stringBuilder.append("\n\"entry\": {\n");
                stringBuilder.append("  \"key\": \"");
                stringBuilder.append(stringStringEntry.getKey());
                stringBuilder.append("\"\n");
                stringBuilder.append("  \"value\": \"");
                stringBuilder.append(stringStringEntry.getValue());
                stringBuilder.append("\"\n},");
            }
            // Null when the view was already collected; nothing is shown then.
            TextView payloadTv = this.payloadTv.get();
            if (payloadTv != null) {
                payloadTv.setText(stringBuilder.toString());
            }
        }
    }
}
