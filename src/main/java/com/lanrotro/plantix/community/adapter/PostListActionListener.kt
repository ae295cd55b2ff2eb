package com.lanrotro.plantix.community.adapter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * What the rows of the community post list report to the screen that shows them.
 */
interface PostListActionListener {

    fun onOpenPost(view: View, postKey: String)

    fun onUserImageClick(userId: String)

    fun onPlayVideo(videoId: String)

    /** The activity of the list's screen; a post's video goes full screen in it. */
    fun requireActivity(): FragmentActivity

    /** The lifecycle of the list's view; a post's video is released with it. */
    fun requireFragmentLifecycleOwner(): LifecycleOwner
}
