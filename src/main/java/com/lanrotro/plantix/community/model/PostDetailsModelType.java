package com.lanrotro.plantix.community.model;

/**
 * Kind of a post-details row; each post-details delegate handles the rows of one kind.
 */
public enum PostDetailsModelType {
    POST,
    COMMENT,
    LOADING_COMMENTS,
    NO_COMMENTS
}
