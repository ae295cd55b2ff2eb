package com.lanrotro.plantix.fcm;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.firebase.CommunityApiNodes;

/**
 * This class represents the minimum amount of data which is used to communicate with the firebase backend.
 *
 * @see com.lanrotro.plantix.domain.UserProfile
 */
public class UserFcm implements CommunityApiNodes.UserFcm {

	/**
	 * Public and non-final, so the non-empty rule holds only at construction.
	 */
	public String uid;
	public String fcmToken;

	/**
	 * Create a short version of a community user. This only holds the uid and the firebase-cloud-messaging token.
	 *
	 * @param uid      Must be an non empty string.
	 * @param fcmToken Must be an non empty string.
	 * @see com.lanrotro.plantix.domain.UserProfile
	 */
	public UserFcm(String uid, String fcmToken) {
		// Both checks use the same message text, so it does not say which argument was empty.
		FcmExecutors.notEmpty(uid, "String must not be empty!");
		this.uid = uid;
		FcmExecutors.notEmpty(fcmToken, "String must not be empty!");
		this.fcmToken = fcmToken;
	}
}
