package com.lanrotro.plantix.domain;

/**
 * Account tab state that other screens change.
 */
public interface AccountInfoRepository {

    /**
     * Marks the account tab with a red dot until the user has seen it.
     */
    void setShowRedDot(boolean showRedDot);
}
