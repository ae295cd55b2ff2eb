/*
 * Returns the remote config "latest_article_blog" string as the latest blog article URL, or null
 * when it is empty or whitespace.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class GetLatestBlogArticleUrlUseCase(
    private val remoteConfigValue: RemoteConfigValue
) {

    operator fun invoke(): String? {
        return remoteConfigValue.getString("latest_article_blog").takeUnless { url ->
            url.isBlank()
        }
    }

}
