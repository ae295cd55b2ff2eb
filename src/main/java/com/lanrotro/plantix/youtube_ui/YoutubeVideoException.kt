/*
 * Error type passed to YoutubeVideoStateListener.onVideoError, with a message and an optional
 * cause.
 */
package com.lanrotro.plantix.youtube_ui

class YoutubeVideoException(message: String, cause: Throwable? = null) : Exception(message, cause)
