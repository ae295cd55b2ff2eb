/*
 * Deeplink value identified by a non-null post key. Equality and hash come straight from that
 * string, so equal keys mean equal deeplinks.
 */
package com.lanrotro.plantix.deeplink

class OpenCommunityPost(val postKey: String) : Deeplink() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenCommunityPost) return false

        if (postKey != other.postKey) return false

        return true
    }

    override fun hashCode(): Int {
        return postKey.hashCode()
    }

    override fun toString(): String {
        return "OpenCommunityPost(postKey=$postKey)"
    }
}
