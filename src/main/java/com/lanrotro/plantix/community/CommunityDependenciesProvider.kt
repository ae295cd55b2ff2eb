/*
 * Contract that groups the post and comment repositories with the product loader, so one provider
 * object supplies all three.
 */
package com.lanrotro.plantix.community

import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.PostRepository

interface CommunityDependenciesProvider {
    val postRepository: PostRepository
    val commentRepository: CommentRepository
    val communityDukaanProductLoader: CommunityDukaanProductLoader
}
