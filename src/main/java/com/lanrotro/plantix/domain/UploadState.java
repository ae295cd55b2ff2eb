/*
 * Declares an annotation type with no members and Java's default retention.
 */
package com.lanrotro.plantix.domain;

public @interface UploadState {
}
