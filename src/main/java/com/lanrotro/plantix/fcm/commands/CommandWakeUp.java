/*
 * Processing only writes an info log line; the data map is ignored, and canBeProcessed always
 * returns true.
 */
package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringMapData;

public final class CommandWakeUp extends FcmCommand {
    @Override
    public void processInternal(@NonNull StringMapData data) {
        Budgie.i("App wake up processed.");
    }

    @Override
    public boolean canBeProcessed() {
        return true;
    }
}
