/*
 * Forwards a reaction intent carried inside activity intents as a broadcast sent from the
 * application. onActivityCreated checks the launching intent first. For a ComponentActivity, it
 * then adds a lifecycle observer that registers this object as a new-intent listener and
 * unregisters it on destroy, so later intents arrive through accept. Both paths end in
 * trySendNotificationReactionBroadcast, which unpacks the nested intent and keeps it only if it
 * points at this app. It then pins the intent to the app's package and strips URI grant flags
 * before broadcasting.
 */
package com.lanrotro.plantix.notification

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.content.IntentCompat
import androidx.core.util.Consumer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

class NotificationReactionObserver(private val application: Application) : Consumer<Intent> {

    fun onActivityCreated(activity: Activity) {
        trySendNotificationReactionBroadcast(activity.intent)
        observeOnNewIntents(activity)
    }

    override fun accept(intent: Intent) {
        trySendNotificationReactionBroadcast(intent)
    }

    private fun observeOnNewIntents(activity: Activity) {
        val componentActivity = activity as? ComponentActivity ?: return
        val weakActivity = WeakReference(componentActivity)
        // Listens for new intents while the activity is alive.
        weakActivity.get()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                weakActivity.get()?.addOnNewIntentListener(this@NotificationReactionObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                weakActivity.get()?.removeOnNewIntentListener(this@NotificationReactionObserver)
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    private fun trySendNotificationReactionBroadcast(intent: Intent?) {
        if (intent == null) {
            return
        }
        val broadcastIntent = getReactionIntent(intent) ?: return
        application.sendBroadcast(broadcastIntent)
        // The extra is removed after sending, so handling the same intent again does not broadcast
        // a second time.
        intent.removeExtra("EXTRAS_NOTIFICATION_REACTION_INTENT")
    }

    private fun getReactionIntent(intent: Intent): Intent? {
        val reactionIntent = IntentCompat.getParcelableExtra(
            intent, "EXTRAS_NOTIFICATION_REACTION_INTENT", Intent::class.java
        ) ?: return null
        val ownPackage = application.packageName
        val component = reactionIntent.component
        // An intent naming a component or package of another app is dropped. One naming neither is
        // accepted and then bound to this package.
        if (component != null && component.packageName != ownPackage) {
            return null
        }
        val targetPackage = reactionIntent.`package`
        if (targetPackage != null && targetPackage != ownPackage) {
            return null
        }
        reactionIntent.setPackage(ownPackage)
        // Clearing the grant flags means the broadcast passes on no URI read or write access.
        reactionIntent.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        return reactionIntent
    }
}
