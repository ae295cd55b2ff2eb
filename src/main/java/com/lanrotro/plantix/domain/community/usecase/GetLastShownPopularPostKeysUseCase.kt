package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.domain.community.PostRepository

/**
 * The keys of the popular posts already notified, so none is notified twice.
 */
class GetLastShownPopularPostKeysUseCase(
    private val postRepository: PostRepository,
) {

    operator fun invoke(): List<String> = postRepository.lastShownPopularPostKeys
}
