/*
 * Returns the remote config "latest_article_news" string as the latest news article URL, or null
 * when it is empty or whitespace.
 */
package com.lanrotro.plantix.domain.community.usecase

import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue

class GetLatestNewsArticleUrlUseCase(
    private val remoteConfigValue: RemoteConfigValue
) {

    operator fun invoke(): String? {
        return remoteConfigValue.getString("latest_article_news").takeUnless { url ->
            url.isBlank()
        }
    }

}
