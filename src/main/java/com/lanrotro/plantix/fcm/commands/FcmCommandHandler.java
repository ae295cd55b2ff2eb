/*
 * Runs one received cloud message through its command. It asks CommandFactory for the command
 * matching the message's event and subevent ids, and passes the raw data only if the command says
 * it can be processed. An unknown id pair or unparsable data is rethrown as
 * FcmEventNotHandledException, with the original exception as the cause.
 */
package com.lanrotro.plantix.fcm.commands;

import com.lanrotro.plantix.fcm.FirebaseCloudMessage;
import com.lanrotro.plantix.fcm.exceptions.FcmEventNotHandledException;
import com.lanrotro.plantix.forum.log.Budgie;

public final class FcmCommandHandler {
	private final FirebaseCloudMessage message;
	/**
	 * Holds the command from the latest handle() call and is replaced on each call.
	 */
	private FcmCommand parsable;

	public FcmCommandHandler(FirebaseCloudMessage message) {
		this.message = message;
	}

	public void handle() throws FcmEventNotHandledException {
		Budgie.v("handle()");
		try {
			parsable = CommandFactory.getCommand(message.getEventId(), message.getSubEventId());
			if(parsable.canBeProcessed()) {
				parsable.processInternal(message.getRawData());
			}
		} catch(CommandFactory.NoSuchCommandException | FcmCommandDataNotParsableException exception) {
			FcmEventNotHandledException eventNotHandled = new FcmEventNotHandledException(message.getEventId(), message.getSubEventId(), "Could not handle command fcm! Received message: " + message);
			// Keeps the factory or parsing failure as the cause, so its stack trace shows why
			// handling failed.
			eventNotHandled.initCause(exception);
			throw eventNotHandled;
		}
	}
}
