/*
 * Maps a cloud message's event and subevent ids to a new command object. Event 0 picks one of four
 * command types by subevent, and any other pair throws NoSuchCommandException naming both ids.
 */
package com.lanrotro.plantix.fcm.commands;

public final class CommandFactory {
	public static FcmCommand getCommand(int eventId, int subEventId) throws NoSuchCommandException {
		switch(eventId) {
			case 0:
				return getCommandForSubevent(subEventId);
			default:
				throw new NoSuchCommandException(eventId, subEventId);
		}
	}

	// Only reached for eventId 0.
	private static FcmCommand getCommandForSubevent(int subEventId) throws NoSuchCommandException {
		switch(subEventId) {
			case 1:
				return new CommandSimpleToast();
			case 2:
				return new CommandWakeUp();
			case 3:
				return new CommandSleep();
			case 4:
				return new CommandUserInactivityNotification();
			default:
				throw new NoSuchCommandException(0, subEventId);
		}
	}

	/**
	 * A checked exception with a private constructor, so only this factory can create it; callers
	 * catch it by its nested name.
	 */
	public static class NoSuchCommandException extends Exception {
		private NoSuchCommandException(int eventId, int subEventId) {
			super("Could not find applicable command for eventId: " + eventId + " and subEventId: " + subEventId);
		}
	}
}
