/*
 * Names the USER_FCM reference and reads a uid and token pair from it.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserFcmModel {

    String REFERENCE = "USER_FCM";

    String getUid();
    String getToken();

}
