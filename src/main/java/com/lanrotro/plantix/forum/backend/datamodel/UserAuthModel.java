/*
 * Names only the USER_AUTH reference; it declares no children or accessors.
 */
package com.lanrotro.plantix.forum.backend.datamodel;

public interface UserAuthModel {

    String REFERENCE = "USER_AUTH";



}
