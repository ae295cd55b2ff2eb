/*
 * Names two feeds: the user's community and the global one.
 */
package com.lanrotro.plantix.domain;

public enum FeedType {
    MY_COMMUNITY, GLOBAL;
}
