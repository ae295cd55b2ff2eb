package com.lanrotro.plantix.tooltip_ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * A box with title, message, captions and an optional action that points at an anchor view. It is
 * laid over the activity's window, follows the anchor while it moves (lists, scrolling) and hides
 * while the anchor is gone or outside its boundary. With a highlight the window is dimmed around
 * the anchor.
 */
class TooltipBox private constructor(private val builder: Builder) {

    enum class TooltipGravity { TOP, BOTTOM, START, END }

    enum class ArrowGravity { START, CENTER, END }

    enum class OwnerLifecycleEvent(val event: Lifecycle.Event) {
        ON_PAUSE(Lifecycle.Event.ON_PAUSE),
        ON_STOP(Lifecycle.Event.ON_STOP),
        ON_DESTROY(Lifecycle.Event.ON_DESTROY),
    }

    enum class DismissAction { ANCHOR_TOUCHED, BACKGROUND_TOUCH, BACK_PRESSED, CLOSE_ICON_CLICKED }

    /** What a back press does while the box shows: nothing (NoMode), or it is consumed and dismisses when cancellable. */
    sealed class TooltipBackPressMode {
        object NoMode : TooltipBackPressMode()
        data class Consume(val isCancellable: Boolean) : TooltipBackPressMode()
    }

    /** What a touch outside the box and the anchor does. */
    sealed class WindowBackgroundTouchMode {
        object TouchThrough : WindowBackgroundTouchMode()
        object NoTouchThrough : WindowBackgroundTouchMode()
        data class DismissOnTouch(val consumeTouchEvent: Boolean) : WindowBackgroundTouchMode()
    }

    /** What a touch on the anchor does besides reaching it. */
    sealed class AnchorTouchMode {
        data class DismissOnTouch(val dismissOnTouch: Boolean) : AnchorTouchMode()
    }

    data class TooltipBoxParams @JvmOverloads constructor(
        val tooltipGravity: TooltipGravity = TooltipGravity.BOTTOM,
        val arrowGravity: ArrowGravity = ArrowGravity.CENTER,
        val backPressMode: TooltipBackPressMode = TooltipBackPressMode.Consume(isCancellable = true),
        /** Extra distance between the anchor and the box; negative moves the box closer. */
        val verticalOffset: Float = 0f,
        /** Gap between the anchor and the arrow's tip. */
        val arrowOffsetPx: Float = 0f,
        /** The box keeps this distance from the edges of its boundary. */
        val minimumOffsetFromBoundaryPx: Float = 0f,
    )

    data class HighlightAnchorParams @JvmOverloads constructor(
        /** Whether touches on the anchor reach it. */
        val isAnchorClickable: Boolean = true,
        val windowBackgroundTouchMode: WindowBackgroundTouchMode = WindowBackgroundTouchMode.DismissOnTouch(consumeTouchEvent = true),
        /** Drawn behind the anchor inside the dimmed window; without it the anchor is cut out of the dim. */
        val highlightDrawable: Drawable? = null,
        val highlightPaddingPx: Rect = Rect(),
        val anchorTouchMode: AnchorTouchMode = AnchorTouchMode.DismissOnTouch(false),
    )

    class Builder @JvmOverloads constructor(
        internal val lifecycleOwner: LifecycleOwner,
        internal val context: Activity,
        internal val onLifecycleEvent: OwnerLifecycleEvent = OwnerLifecycleEvent.ON_STOP,
    ) {
        internal var dark = true
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var captions: CharSequence? = null
        internal var actionText: CharSequence? = null
        internal var action: ((TooltipBox) -> Unit)? = null
        internal var params = TooltipBoxParams()
        internal var highlight: HighlightAnchorParams? = null
        internal var container: ViewGroup? = null
        internal var boundaryFinder: ((Rect) -> Unit)? = null
        internal var anchorFinder: () -> View? = { null }
        internal var dismissListener: ((Boolean, DismissAction?) -> Unit)? = null
        internal var onShown: () -> Unit = {}
        /** Background touch mode while no highlight is set. */
        internal var plainBackgroundTouchMode: WindowBackgroundTouchMode = WindowBackgroundTouchMode.TouchThrough

        fun asDarkTooltip() = apply { dark = true }

        fun asLightTooltip() = apply { dark = false }

        fun setTitle(@StringRes title: Int) = apply { this.title = context.getString(title) }

        fun setTitle(title: CharSequence) = apply { this.title = title }

        fun setMessage(@StringRes message: Int) = apply { this.message = context.getString(message) }

        fun setMessage(message: CharSequence) = apply { this.message = message }

        fun setCaptions(@StringRes captions: Int) = apply { this.captions = context.getString(captions) }

        fun setAction(@StringRes text: Int, action: (TooltipBox) -> Unit) = apply {
            actionText = context.getString(text)
            this.action = action
        }

        fun setTooltipBoxParams(params: TooltipBoxParams) = apply { this.params = params }

        @JvmOverloads
        fun setHighlightAnchor(params: HighlightAnchorParams = HighlightAnchorParams()) = apply { highlight = params }

        /** The anchor stays the same view; the box is laid over the container's area. */
        fun setStaticAnchor(container: ViewGroup, anchor: View) = apply {
            this.container = container
            anchorFinder = { anchor }
        }

        /** The anchor is looked up again on every frame, while the container lays out or scrolls. */
        fun setAnchorFinder(container: ViewGroup, anchorFinder: () -> View?) = apply {
            this.container = container
            this.anchorFinder = anchorFinder
        }

        /** The boundary the box keeps inside is filled in by anchorFinder; the anchor comes from touchThroughAnchorFinder. */
        fun setAnchorFinder(anchorFinder: (Rect) -> Unit, touchThroughAnchorFinder: () -> View?) = apply {
            boundaryFinder = anchorFinder
            this.anchorFinder = touchThroughAnchorFinder
        }

        /** Called once on dismissal: whether the user dismissed it, and how (null when dismissed by code or lifecycle). */
        fun onTooltipDismissed(listener: (Boolean, DismissAction?) -> Unit) = apply { dismissListener = listener }

        fun show(): TooltipBox = TooltipBox(this).also { it.show() }
    }

    private val activity = builder.context
    private val overlay = Overlay(activity)
    private var backCallback: OnBackPressedCallback? = null
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == builder.onLifecycleEvent.event) dismiss(false, false)
    }
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        overlay.updatePosition()
        true
    }
    private var observedTree: ViewTreeObserver? = null
    private var shown = false
    private var dismissed = false

    val isShowing: Boolean get() = shown && !dismissed

    private fun show() {
        if (builder.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED || activity.isFinishing) {
            dismissed = true
            return
        }
        val decor = activity.window.decorView as ViewGroup
        decor.addView(overlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        observedTree = (builder.container ?: decor).viewTreeObserver.also { it.addOnPreDrawListener(preDrawListener) }
        builder.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        val backPressMode = builder.params.backPressMode
        if (backPressMode is TooltipBackPressMode.Consume && activity is ComponentActivity) {
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (backPressMode.isCancellable) dismiss(true, DismissAction.BACK_PRESSED)
                }
            }.also { activity.onBackPressedDispatcher.addCallback(builder.lifecycleOwner, it) }
        }
        shown = true
        overlay.updatePosition()
        builder.onShown()
    }

    fun dismiss() = dismiss(false, true)

    /** byUser is handed to the dismissal listener; animate fades the box out. */
    fun dismiss(byUser: Boolean, animate: Boolean) = dismiss(byUser, null, animate)

    private fun dismiss(byUser: Boolean, action: DismissAction?, animate: Boolean = true) {
        if (dismissed) return
        dismissed = true
        observedTree?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        builder.lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        backCallback?.remove()
        if (animate && overlay.isAttachedToWindow) {
            overlay.animate().alpha(0f).setDuration(150).withEndAction { removeOverlay() }.start()
        } else {
            removeOverlay()
        }
        builder.dismissListener?.invoke(byUser, action)
    }

    private fun removeOverlay() {
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }

    @SuppressLint("ViewConstructor")
    private inner class Overlay(context: Context) : FrameLayout(context) {
        private val dimPaint = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
        private val clearPaint = Paint().apply { xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) }
        private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val arrowPath = Path()
        private val arrowSize = 8.dpToPx
        private val anchorRect = Rect()
        private val highlightRect = Rect()
        private val boundary = Rect()
        private val location = IntArray(2)
        private var anchor: View? = null
        private val box: LinearLayout
        private var shownRect: RectF? = null
        private val shownAnchorRect = Rect()

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            val textColor = if (builder.dark) Color.WHITE else Color.rgb(0x21, 0x21, 0x21)
            val boxColor = if (builder.dark) Color.rgb(0x21, 0x21, 0x21) else Color.WHITE
            arrowPaint.color = boxColor
            val padding = 16.dpToPx.toInt()
            box = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding / 2, padding)
                background = GradientDrawable().apply {
                    setColor(boxColor)
                    cornerRadius = 8.dpToPx
                }
                elevation = 4.dpToPx
                isClickable = true
            }
            val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            header.addView(TextView(context).apply {
                text = builder.title
                setTextColor(textColor)
                textSize = 16f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                visibility = if (builder.title == null) View.GONE else View.VISIBLE
                setPadding(0, padding / 2, 0, 0)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            header.addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_close)
                setColorFilter(textColor)
                contentDescription = context.getString(android.R.string.cancel)
                setOnClickListener { dismiss(true, DismissAction.CLOSE_ICON_CLICKED) }
            }, LinearLayout.LayoutParams(24.dpToPx.toInt(), 24.dpToPx.toInt()))
            box.addView(header)
            listOf(builder.message, builder.captions).forEachIndexed { index, text ->
                if (text != null) {
                    box.addView(TextView(context).apply {
                        this.text = text
                        setTextColor(textColor)
                        textSize = if (index == 0) 14f else 12f
                        setPadding(0, 0, padding / 2, 0)
                    })
                }
            }
            val action = builder.action
            if (action != null) {
                box.addView(TextView(context).apply {
                    text = builder.actionText
                    setTextColor(textColor)
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    isAllCaps = true
                    gravity = Gravity.END
                    setPadding(0, padding / 2, padding / 2, 0)
                    setOnClickListener { action(this@TooltipBox) }
                })
            }
            addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        private fun hideBox() {
            shownRect = null
            box.visibility = View.INVISIBLE
            invalidate()
        }

        /** Finds the anchor and its boundary, and moves the box next to it; hides it while there is no anchor. */
        fun updatePosition() {
            if (dismissed || !isAttachedToWindow) return
            val found = builder.anchorFinder()
            val boundaryFinder = builder.boundaryFinder
            if (boundaryFinder != null) {
                boundary.setEmpty()
                boundaryFinder(boundary)
            } else {
                (builder.container ?: this).getGlobalVisibleRect(boundary)
            }
            getLocationInWindow(location)
            boundary.offset(-location[0], -location[1])
            getLocationOnScreen(location)
            if (found == null || !found.isAttachedToWindow || !found.isShown || found.width == 0) {
                anchor = null
                if (box.visibility != View.INVISIBLE) hideBox()
                return
            }
            anchor = found
            val anchorLocation = IntArray(2)
            found.getLocationOnScreen(anchorLocation)
            anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + found.width, anchorLocation[1] + found.height)
            anchorRect.offset(-location[0], -location[1])
            if (!Rect.intersects(anchorRect, boundary)) {
                if (box.visibility != View.INVISIBLE) hideBox()
                return
            }
            val p = builder.params
            val margin = p.minimumOffsetFromBoundaryPx.toInt()
            val maxWidth = (boundary.width() - 2 * margin).coerceAtLeast(0)
            val boxWidth = when (p.tooltipGravity) {
                TooltipGravity.START -> anchorRect.left - boundary.left - margin
                TooltipGravity.END -> boundary.right - anchorRect.right - margin
                else -> maxWidth
            }.coerceIn(0, maxWidth) - arrowSize.toInt()
            box.measure(
                MeasureSpec.makeMeasureSpec(boxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val w = box.measuredWidth
            val h = box.measuredHeight
            val gap = arrowSize + p.arrowOffsetPx
            val (x, y) = when (p.tooltipGravity) {
                TooltipGravity.TOP -> alignX(w) to anchorRect.top - gap - p.verticalOffset - h
                TooltipGravity.BOTTOM -> alignX(w) to anchorRect.bottom + gap + p.verticalOffset
                TooltipGravity.START -> anchorRect.left - gap - w to anchorRect.exactCenterY() - h / 2f
                TooltipGravity.END -> anchorRect.right + gap to anchorRect.exactCenterY() - h / 2f
            }
            val left = x.coerceIn(boundary.left + margin.toFloat(), (boundary.right - margin - w).toFloat().coerceAtLeast(boundary.left + margin.toFloat()))
            val top = y.coerceIn(boundary.top + margin.toFloat(), (boundary.bottom - margin - h).toFloat().coerceAtLeast(boundary.top + margin.toFloat()))
            val lp = box.layoutParams as LayoutParams
            // Lays out and draws again only when the place changed: each pass ends in another pre-draw.
            if (lp.width != w || lp.leftMargin != left.toInt() || lp.topMargin != top.toInt()) {
                lp.width = w
                lp.leftMargin = left.toInt()
                lp.topMargin = top.toInt()
                box.requestLayout()
            }
            val boxRect = RectF(left, top, left + w, top + h)
            if (box.visibility == View.VISIBLE && boxRect == shownRect && anchorRect == shownAnchorRect) return
            shownRect = boxRect
            shownAnchorRect.set(anchorRect)
            box.visibility = View.VISIBLE
            updateArrow(boxRect)
            invalidate()
        }

        private fun alignX(w: Int): Float = when (builder.params.arrowGravity) {
            ArrowGravity.START -> anchorRect.exactCenterX() - 2 * arrowSize
            ArrowGravity.CENTER -> anchorRect.exactCenterX() - w / 2f
            ArrowGravity.END -> anchorRect.exactCenterX() + 2 * arrowSize - w
        }

        private fun updateArrow(boxRect: RectF) {
            arrowPath.reset()
            val cx = anchorRect.exactCenterX().coerceIn(boxRect.left + arrowSize, boxRect.right - arrowSize)
            val cy = anchorRect.exactCenterY().coerceIn(boxRect.top + arrowSize, boxRect.bottom - arrowSize)
            when (builder.params.tooltipGravity) {
                TooltipGravity.TOP -> arrow(cx - arrowSize, boxRect.bottom, cx + arrowSize, boxRect.bottom, cx, boxRect.bottom + arrowSize)
                TooltipGravity.BOTTOM -> arrow(cx - arrowSize, boxRect.top, cx + arrowSize, boxRect.top, cx, boxRect.top - arrowSize)
                TooltipGravity.START -> arrow(boxRect.right, cy - arrowSize, boxRect.right, cy + arrowSize, boxRect.right + arrowSize, cy)
                TooltipGravity.END -> arrow(boxRect.left, cy - arrowSize, boxRect.left, cy + arrowSize, boxRect.left - arrowSize, cy)
            }
        }

        private fun arrow(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
            arrowPath.moveTo(x1, y1)
            arrowPath.lineTo(x2, y2)
            arrowPath.lineTo(x3, y3)
            arrowPath.close()
        }

        override fun onDraw(canvas: Canvas) {
            val highlight = builder.highlight
            val anchor = anchor
            if (highlight != null) {
                canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
                if (anchor != null) {
                    val pad = highlight.highlightPaddingPx
                    highlightRect.set(anchorRect.left - pad.left, anchorRect.top - pad.top, anchorRect.right + pad.right, anchorRect.bottom + pad.bottom)
                    val drawable = highlight.highlightDrawable
                    if (drawable == null) {
                        canvas.drawRect(highlightRect, clearPaint)
                    } else {
                        // The drawable stands behind a copy of the anchor drawn over the dim.
                        drawable.bounds = highlightRect
                        drawable.draw(canvas)
                        canvas.save()
                        canvas.translate(anchorRect.left.toFloat(), anchorRect.top.toFloat())
                        anchor.draw(canvas)
                        canvas.restore()
                    }
                }
            }
            if (anchor != null && box.visibility == View.VISIBLE) canvas.drawPath(arrowPath, arrowPaint)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked != MotionEvent.ACTION_DOWN) return true
            val highlight = builder.highlight
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (anchor != null && anchorRect.contains(x, y)) {
                val anchorTouchMode = highlight?.anchorTouchMode
                val clickable = highlight?.isAnchorClickable ?: true
                if (anchorTouchMode is AnchorTouchMode.DismissOnTouch && anchorTouchMode.dismissOnTouch) {
                    dismiss(true, DismissAction.ANCHOR_TOUCHED)
                }
                return !clickable
            }
            return when (val mode = highlight?.windowBackgroundTouchMode ?: builder.plainBackgroundTouchMode) {
                WindowBackgroundTouchMode.TouchThrough -> false
                WindowBackgroundTouchMode.NoTouchThrough -> true
                is WindowBackgroundTouchMode.DismissOnTouch -> {
                    dismiss(true, DismissAction.BACKGROUND_TOUCH)
                    mode.consumeTouchEvent
                }
            }
        }
    }
}
