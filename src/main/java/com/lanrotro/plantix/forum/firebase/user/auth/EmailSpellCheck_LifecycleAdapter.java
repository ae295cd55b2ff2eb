/*
 * Routes lifecycle events to EmailSpellCheck. A call with onAny set does nothing, and every event
 * other than ON_DESTROY is ignored. ON_DESTROY calls disconnectListener, but when a logger is
 * present it must first approve "disconnectListener" with call kind 1.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EmailSpellCheck_LifecycleAdapter implements GeneratedAdapter {
    final EmailSpellCheck mReceiver;

    EmailSpellCheck_LifecycleAdapter(EmailSpellCheck mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("disconnectListener", 1)) {
                mReceiver.disconnectListener();
            }
        }
    }
}
