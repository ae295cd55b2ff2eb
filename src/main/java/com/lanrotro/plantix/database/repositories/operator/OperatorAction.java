package com.lanrotro.plantix.database.repositories.operator;

public interface OperatorAction {

    /**
     * These are the values getActionBasedOnRollOut returns and the channel preference falls back
     * to.
     */
    String ACTION_CALL = "call";
    String ACTION_FAKE_DOOR = "fake_door";
    String ACTION_ACTIVE = "active";
    String ACTION_NONE = "none";

    /** One of the ACTION_ values. */
    String getAction();

    /** The channel the action goes through, e.g. "direct" or "call". */
    String getChannel();

    /** The operator's telephone number (the config's phone_number) for the call action; null when none is known. */
    String getOperatorTelephoneNumber();
}
