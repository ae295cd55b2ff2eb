/*
 * Base type for commands: processInternal handles a string map and may throw when its data cannot
 * be parsed.
 */
package com.lanrotro.plantix.fcm.commands;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.util.StringMapData;

public abstract class FcmCommand {

    public abstract void processInternal(@NonNull StringMapData map) throws FcmCommandDataNotParsableException;

    public abstract boolean canBeProcessed();
}
