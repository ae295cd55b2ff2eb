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
}
