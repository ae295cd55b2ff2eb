/*
 * Builds a share task for a community post. The deep link is the path
 * community/<language>/post/<post key>, and the social preview uses a localized title, the post
 * title and the first image URL if there is one. Analytics tag the post key together with a
 * content type, and the two factories differ only in that content type.
 */
package com.lanrotro.plantix.community.share

import android.content.Context
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.community.Post
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.AnalyticsParams
import com.lanrotro.plantix.share.LinkUriBuilder
import com.lanrotro.plantix.share.ShareTask

/**
 * Everything is computed in the superclass call, so the class keeps no state of its own. For
 * example, post key "abc" gives itemId "post_id_abc". getOrNull(0) yields a null imageUrl for a
 * post without images instead of throwing. An unsupported flavor makes construction itself throw.
 */
class PostShareTask(
    context: Context,
    language: String,
    post: Post,
    contentType: String,
    buildInformation: BuildInformation,
) : ShareTask(
    deepLink = LinkUriBuilder()
        .addPath("community")
        .addPath(language)
        .addPath("post")
        .addPath(post.key)
        .build()
        .toString(),
    campaign = "share-community-post",
    socialMediaPreview = SocialMediaPreview(
        title = context.getString(R.string.dynamic_link_post_view_title),
        description = post.title,
        imageUrl = post.images.getOrNull(0)?.url,
    ),
    minAppVersion = getMinAppVersion(buildInformation.flavor),
    analyticsParams = AnalyticsParams(
        itemId = "post_id_${post.key}",
        contentType = contentType,
    )
) {

    companion object {

        fun createForPostDetails(
            context: Context,
            language: String,
            post: Post,
            buildInformation: BuildInformation,
        ) = PostShareTask(
            context = context,
            language = language,
            post = post,
            contentType = "post_detail",
            buildInformation = buildInformation,
        )

        fun createForPostList(
            context: Context,
            language: String,
            post: Post,
            buildInformation: BuildInformation,
        ) = PostShareTask(
            context = context,
            language = language,
            post = post,
            contentType = "post_list",
            buildInformation = buildInformation,
        )

        /**
         * Maps each known flavor to a fixed minimum app version for ShareTask; any other flavor
         * throws IllegalStateException, so a new Flavor value needs its own branch here.
         */
        fun getMinAppVersion(flavor: BuildInformation.Flavor): Int = when (flavor) {
            BuildInformation.Flavor.PRODUCTION -> 144
            BuildInformation.Flavor.ALPHA -> 236
            BuildInformation.Flavor.PREVIEW -> 201
            else -> throw IllegalStateException("Unknown flavor: $flavor")
        }
    }
}
