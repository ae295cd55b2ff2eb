/*
 * Takes no action beyond a verbose log line; the data map is never read, and canBeProcessed
 * returns true unconditionally.
 */
package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringMapData;

/**
 * Retention notification command; it only logs that it was received.
 */
@Deprecated
public final class CommandUserInactivityNotification extends FcmCommand {

    @Override
    public void processInternal(@NonNull StringMapData data) throws FcmCommandDataNotParsableException {
        Budgie.v("sendRetentionNotification()");
    }

    @Override
    public boolean canBeProcessed() {
        return true;
    }
}
