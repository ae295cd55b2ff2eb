package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringMapData;

/**
 * The counterpart of {@link CommandWakeUp}: the app only logs that the command arrived.
 */
public final class CommandSleep extends FcmCommand {
    @Override
    public void processInternal(@NonNull StringMapData data) {
        Budgie.i("App sleep processed.");
    }

    @Override
    public boolean canBeProcessed() {
        return true;
    }
}
