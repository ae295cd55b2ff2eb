/*
 * Passes the key to PostRepository, where GetLastShownPopularPostKeysUseCase reads the recorded
 * keys back.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.PostRepository

/**
 * Records a popular post as notified.
 */
class StoreLastShownPopularPostKeyUseCase(
    private val postRepository: PostRepository,
) {

    operator fun invoke(postKey: String) = postRepository.storeLastShownPopularPostKey(postKey)
}
