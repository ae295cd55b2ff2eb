/*
 * Processes one incoming push message in a fixed order: it stops if the user has no profile,
 * parses the message, then drops it if it targets another build flavor or a newer message version.
 * Notifications are stored through the repository. Commands are resolved by their event and sub
 * event ids and run, with failures reported rather than thrown.
 */
package com.lanrotro.plantix.fcm;

import com.lanrotro.plantix.fcm.commands.CommandFactory;
import com.lanrotro.plantix.fcm.commands.FcmCommand;
import com.lanrotro.plantix.fcm.commands.FcmCommandDataNotParsableException;
import com.lanrotro.plantix.fcm.exceptions.FcmEventNotHandledException;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.util.BuildFlavor;

/**
 * Handles fcm messages.
 *
 * @see FirebaseCloudMessage
 */
public final class FcmMessageHandler {

	public final FirebaseMessageService.MessageParser messageParser;
	public final FcmNotificationRepository repository;

	public FcmMessageHandler(FirebaseMessageService.MessageParser messageParser) {
		this.messageParser = messageParser;
		this.repository = FcmNotificationRepository.getInstance();
	}

	public void handle() {
		Budgie.t();
		if (!UserRepositoryImpl.getInstance().hasProfile()) {
			Budgie.w("Won't handle and store fcm message, because the user has no profile!");
			return;
		}

		// The parser's flavors, minFcmVersion and data are read only after this call.
		final FirebaseCloudMessage message = messageParser.parse();

		if(!messageParser.flavors.contains(BuildFlavor.getCurrent())) {
			Budgie.w("FCM Message not applicable for this build. Won't proceed.");
			return;
		}

		Budgie.d("FirebaseCloudMessage retrieved: " + message);

		// Current FCM version is 6
		if (messageParser.minFcmVersion > 6) {
			Budgie.w("FCM message is for higher version ONLY. Will ignore.");
			return;
		}
		if (messageParser.isNotification()) {
			Budgie.v("is notification");
			repository.storeDataAsFcmEntity(messageParser.data);
		} else if (messageParser.isCommandFromControl()) {
			Budgie.v("is command");
			Budgie.t();
			try {
				Budgie.v("handle()");
				try {
					// An unknown event pair or unparsable raw data raises an exception that is
					// wrapped below; commands that report they cannot be processed are skipped
					// silently.
					FcmCommand command = CommandFactory.getCommand(message.getEventId(), message.getSubEventId());

					if (command.canBeProcessed()) {
						command.processInternal(message.getRawData());
					}
				} catch (CommandFactory.NoSuchCommandException | FcmCommandDataNotParsableException e) {
					String msg = "Could not handle command fcm! Received message: " + message;
					FcmEventNotHandledException exception = new FcmEventNotHandledException(message.getEventId(), message.getSubEventId(), msg);
					// The original exception is kept as the cause, and the wrapper is caught right
					// away by the outer catch, so handle() never throws for these failures.
					exception.initCause(e);
					throw exception;
				}
			} catch (FcmEventNotHandledException e) {
				CaughtExceptionHandlerImpl.printAndReport(e);
			}
		} else {
			// Messages that are neither notifications nor commands are only reported.
			CaughtExceptionHandlerImpl.printAndReport(new UnknownMessageException(message));
		}
	}

	public static class UnknownMessageException extends Exception {
		public UnknownMessageException(FirebaseCloudMessage message) {
			super("Unknown message received. Can't handle message, no handler applicable. Will use fallback-handler. Current FCM Version: 6. Message: " + message);
		}
	}
}
