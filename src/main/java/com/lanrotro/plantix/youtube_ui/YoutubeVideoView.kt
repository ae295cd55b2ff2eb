/*
 * Turns a video id into a tappable thumbnail. Coil loads the image from YoutubeThumbnailHelper's
 * URL. A tap sends an ACTION_VIEW intent for YoutubeVideoLinkHelper's link and reports the outcome
 * to the listener. Loads are started by onAttachedToWindow, by setVideoId on an attached view, or
 * through YoutubeVideoViewHolderLifecycle. allowFullScreen sets the activity that starts the
 * intent, and adds a lifecycle observer that calls release at the chosen event.
 */
package com.lanrotro.plantix.youtube_ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coil.dispose
import coil.load
import com.lanrotro.plantix.youtube_ui.impl.YoutubeVideoFullscreenMode
import kotlin.math.min

/**
 * Shows a video as its thumbnail with a play mark; a tap opens the video's link in the video app
 * (or the browser), which plays it full screen. With no exact height it keeps the 16:9 frame of a
 * video.
 */
class YoutubeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * CENTER_CROP fills the whole view and trims what overflows, so a thumbnail of another aspect
     * ratio leaves no bars.
     */
    private val thumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0xB3, 0, 0, 0) }
    private val trianglePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val triangle = Path()

    /**
     * Null means no video: no load, no tap action and no play mark.
     */
    private var videoId: String? = null
    private var listener: YoutubeVideoStateListener? = null
    private var host: AppCompatActivity? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var releaseObserver: LifecycleEventObserver? = null
    /**
     * Set when a request starts, not when it ends; a load error, cancelThumbnail and a new id
     * clear it.
     */
    private var thumbnailLoaded = false

    init {
        setBackgroundColor(Color.BLACK)
        setWillNotDraw(false)
        addView(thumbnail, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { openVideo() }
    }

    fun setVideoId(videoId: String) {
        // The same id after a failed or cancelled load loads again; on a detached view the load
        // waits for onAttachedToWindow.
        if (this.videoId == videoId && thumbnailLoaded) return
        this.videoId = videoId
        contentDescription = YoutubeVideoLinkHelper.getVideoUrl(videoId)
        thumbnailLoaded = false
        if (isAttachedToWindow) loadThumbnail()
    }

    fun setListener(listener: YoutubeVideoStateListener?) {
        this.listener = listener
    }

    /**
     * The video is opened from activity, and this view is released when lifecycleOwner reaches
     * releaseEvent. The player app shows the video full screen in its own orientation.
     */
    fun allowFullScreen(
        activity: AppCompatActivity,
        lifecycleOwner: LifecycleOwner,
        mode: YoutubeVideoFullscreenMode,
        releaseEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    ) {
        // Dropping the earlier observer first keeps a second call from leaving one on the old
        // owner that could release this view later.
        removeReleaseObserver()
        host = activity
        this.lifecycleOwner = lifecycleOwner
        // release calls removeReleaseObserver, so the observer removes itself when releaseEvent
        // arrives.
        releaseObserver = LifecycleEventObserver { _, event -> if (event == releaseEvent) release() }
            .also { lifecycleOwner.lifecycle.addObserver(it) }
    }

    /** Drops the video, its listener and the host, so the view can be bound again or thrown away. */
    fun release() {
        removeReleaseObserver()
        host = null
        listener = null
        videoId = null
        cancelThumbnail()
        thumbnail.setImageDrawable(null)
    }

    internal fun loadThumbnail() {
        // The flag is set before Coil runs, so a repeat call during a request starts nothing; the
        // error callback clears it so a later call retries, and passes Coil's throwable on as the
        // cause.
        val id = videoId ?: return
        if (thumbnailLoaded) return
        thumbnailLoaded = true
        thumbnail.load(YoutubeThumbnailHelper.getThumbnailUrl(id)) {
            listener(onError = { _, result ->
                thumbnailLoaded = false
                listener?.onVideoError(YoutubeVideoException("Unable to load the thumbnail of video $id", result.throwable))
            })
        }
    }

    internal fun cancelThumbnail() {
        thumbnail.dispose()
        thumbnailLoaded = false
    }

    private fun openVideo() {
        val id = videoId ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(YoutubeVideoLinkHelper.getVideoUrl(id)))
        // A starter that is not itself an Activity, even a wrapper around one, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        val starter: Context = host ?: context
        if (starter !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            starter.startActivity(intent)
            // PLAYING means another app took the intent, not that playback began; only
            // ActivityNotFoundException, thrown when no app handles the link, becomes an error.
            listener?.onVideoStateChanged(YoutubeVideoState.PLAYING)
        } catch (e: ActivityNotFoundException) {
            listener?.onVideoError(YoutubeVideoException("No app can play video $id", e))
        }
    }

    private fun removeReleaseObserver() {
        releaseObserver?.let { lifecycleOwner?.lifecycle?.removeObserver(it) }
        releaseObserver = null
        lifecycleOwner = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling is left to cancelThumbnail, which YoutubeVideoViewHolderLifecycle calls on
        // detach.
        loadThumbnail()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Integer division truncates, so a width of 1080 with a loose height gives 1080 * 9 / 16 =
        // 607; an exact height or a zero width passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && MeasureSpec.getSize(widthMeasureSpec) > 0) {
            val height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (videoId == null) return
        // The play mark over the thumbnail.
        val radius = min(width, height) / 8f
        val cx = width / 2f
        val cy = height / 2f
        canvas.drawCircle(cx, cy, radius, circlePaint)
        triangle.reset()
        // In a 1280 by 720 view the radius is 90, so the triangle spans from cx - 31.5 to a
        // right-pointing tip at cx + 49.5, and reaches 45 above and below the centre.
        triangle.moveTo(cx - radius * 0.35f, cy - radius * 0.5f)
        triangle.lineTo(cx + radius * 0.55f, cy)
        triangle.lineTo(cx - radius * 0.35f, cy + radius * 0.5f)
        triangle.close()
        canvas.drawPath(triangle, trianglePaint)
    }
}
