/*
 * Shows debug drawer items as rows: getItemViewType sorts each item into one of five view kinds,
 * onCreateViewHolder builds that kind's view in code, and onBindViewHolder fills it and wires its
 * clicks. Button rows reach the drawer through ViewHolder.drawerMenu, while overlay-graphic rows
 * toggle their graphic on the given DebugGraphicsOverlay and rebind to flip their label.
 */
package com.lanrotro.plantix.debug_drawer.adapter

import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.debug_drawer.DebugGraphicsOverlay
import com.lanrotro.plantix.debug_drawer.DrawerMenu
import com.lanrotro.plantix.debug_drawer.model.DebugAddOverlayGraphicButtonItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerButtonItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerHeadItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerLatLongInputItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerSubHeadItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerTextItem

/**
 * Rows of the debug drawer. Buttons find their [DrawerMenu] through the list's parent, the drawer.
 */
internal class DebugDrawerOverlayMenuAdapter(
    private val graphicsOverlay: DebugGraphicsOverlay,
) : RecyclerView.Adapter<DebugDrawerOverlayMenuAdapter.ViewHolder>() {

    /**
     * Null until updateList; getItemCount reports 0 meanwhile, so the items!! reads below only run
     * once a list is set.
     */
    var items: List<DebugDrawerItem>? = null
        private set

    fun updateList(newItems: List<DebugDrawerItem>) {
        items = newItems
        // Every row is rebound, so text rows read their providers again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Both button kinds share one Button view; text items, and any kind not named here, get a
     * TextView.
     */
    override fun getItemViewType(position: Int): Int = when (items!![position]) {
        is DebugDrawerHeadItem -> TYPE_HEAD
        is DebugDrawerSubHeadItem -> TYPE_SUB_HEAD
        is DebugDrawerButtonItem, is DebugAddOverlayGraphicButtonItem -> TYPE_BUTTON
        is DebugDrawerLatLongInputItem -> TYPE_LAT_LONG
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            TYPE_BUTTON -> Button(context)
            TYPE_LAT_LONG -> LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Child order is latitude field, longitude field, button; onBindViewHolder finds
                // them by index 0, 1 and 2, so the order must not change.
                repeat(2) { index ->
                    addView(EditText(context).apply {
                        hint = if (index == 0) "Latitude" else "Longitude"
                        // The decimal and signed flags let coordinates such as -33.87 be typed.
                        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                            InputType.TYPE_NUMBER_FLAG_SIGNED
                    })
                }
                addView(Button(context))
            }
            else -> TextView(context).apply {
                setPadding(32, 16, 32, 16)
                when (viewType) {
                    TYPE_HEAD -> { textSize = 20f; setTypeface(typeface, Typeface.BOLD) }
                    TYPE_SUB_HEAD -> { textSize = 16f; setTypeface(typeface, Typeface.BOLD) }
                    else -> textSize = 14f
                }
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items!![position]) {
            is DebugDrawerHeadItem -> (view as TextView).text = item.text
            is DebugDrawerSubHeadItem -> (view as TextView).text = item.text
            is DebugDrawerTextItem -> (view as TextView).text = item.textProvider()
            is DebugDrawerButtonItem -> (view as Button).apply {
                text = item.text
                // The click does nothing when no DrawerMenu is found among the row's ancestors.
                setOnClickListener { holder.drawerMenu()?.let(item.onClick) }
            }
            is DebugAddOverlayGraphicButtonItem -> (view as Button).apply {
                // The same button shows and hides its graphic.
                val shown = graphicsOverlay.containsGraphic(item.graphic)
                text = (if (shown) "Hide " else "Show ") + item.graphicName
                setOnClickListener {
                    // The overlay is asked again on click instead of using shown, so the toggle
                    // follows the state at the time of the click.
                    if (graphicsOverlay.containsGraphic(item.graphic)) {
                        graphicsOverlay.removeGraphic(item.graphic)
                    } else {
                        graphicsOverlay.addGraphic(item.graphic)
                    }
                    // Rebinding the row recomputes shown, so "Show Grid" becomes "Hide Grid" after
                    // the graphic is added.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
            is DebugDrawerLatLongInputItem -> (view as LinearLayout).apply {
                val latitude = getChildAt(0) as EditText
                val longitude = getChildAt(1) as EditText
                (getChildAt(2) as Button).apply {
                    text = item.buttonText
                    setOnClickListener {
                        val lat = latitude.text.toString().toDoubleOrNull()
                        val lon = longitude.text.toString().toDoubleOrNull()
                        // Values outside the globe are marked on their field and not submitted.
                        latitude.error = if (lat == null || lat !in -90.0..90.0) "Invalid latitude" else null
                        longitude.error = if (lon == null || lon !in -180.0..180.0) "Invalid longitude" else null
                        // Both fields are checked on each click, so both errors can show at once;
                        // the !! below holds since an error is null only for a parsed in-range
                        // value. For "91" and "10" only latitude is marked; "45.5" and "-120"
                        // submit.
                        if (latitude.error == null && longitude.error == null) {
                            holder.drawerMenu()?.let { item.onSubmit(it, lat!!, lon!!) }
                        }
                    }
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Walks up the view parents from the row until one implements DrawerMenu; gives null when
         * the row is detached or no ancestor does.
         */
        fun drawerMenu(): DrawerMenu? {
            var parent = itemView.parent
            while (parent != null && parent !is DrawerMenu) {
                parent = parent.parent
            }
            return parent as? DrawerMenu
        }
    }

    private companion object {
        const val TYPE_HEAD = 0
        const val TYPE_SUB_HEAD = 1
        const val TYPE_TEXT = 2
        const val TYPE_BUTTON = 3
        const val TYPE_LAT_LONG = 4
    }
}
