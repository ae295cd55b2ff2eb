/*
 * A FrameLayout that paints registered DebugOverlayGraphic objects on top of its own content,
 * invalidating itself whenever a graphic is added or removed.
 */
package com.lanrotro.plantix.debug_drawer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout

class DebugGraphicsOverlayImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    DebugGraphicsOverlay {
    /**
     * Being a set, a graphic added twice is drawn only once; mutableSetOf keeps insertion order,
     * so later graphics paint over earlier ones.
     */
    private val graphics: MutableSet<DebugOverlayGraphic> = mutableSetOf()

    init {
        // A ViewGroup normally skips its own draw; without this call the graphics would not be
        // painted.
        setWillNotDraw(false)
    }

    override fun addGraphic(graphic: DebugOverlayGraphic) {
        graphics.add(graphic)
        invalidate()
    }

    override fun removeGraphic(graphic: DebugOverlayGraphic) {
        graphics.remove(graphic)
        invalidate()
    }

    override fun containsGraphic(graphic: DebugOverlayGraphic?): Boolean {
        return graphic != null && graphics.contains(graphic)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (graphics.isEmpty()) {
            return
        }

        for (graphic in graphics) {
            graphic.draw(canvas)
        }
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        // The params are wrapped as DrawerLayout params so the parent DrawerLayout gets the type
        // it reads.
        return DrawerLayout.LayoutParams(super.getLayoutParams())
    }
}
