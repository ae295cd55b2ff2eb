package com.lanrotro.plantix.data.firebase;

import com.lanrotro.plantix.forum.backend.datamodel.UserFcmModel;

/**
 * The nodes of the community database that objects written there stand for.
 */
public interface CommunityApiNodes {

    /**
     * A user's messaging token, stored under USER_FCM/{uid}.
     */
    interface UserFcm {
        String REFERENCE = UserFcmModel.REFERENCE;
    }
}
