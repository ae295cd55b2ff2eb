package com.lanrotro.plantix.community.model;

/**
 * The kinds of rows in the community post list.
 */
public enum PostListItemType {
    HEADER,
    CREATE_POST,
    POST,
    ADVERTISEMENT,
    EMPTY,
    LOADING,
    NOT_REACHABLE
}
