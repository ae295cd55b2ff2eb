/*
 * Debug screen for checking TooltipBox placement against rows inside a scrolling RecyclerView. The
 * adapter shows 100 numbered rows and gives each row's TextView the id 42. For some positions it
 * moves that text left, right or to the centre, and rows 15 and 70 also get tall vertical padding.
 * onCreate registers seven tooltips, each anchored through a finder that looks up the id-42 view
 * in the row at a fixed adapter position.
 */
package com.lanrotro.plantix.debug.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.databinding.DebugRecylcerViewTooltipBoxesBinding
import com.lanrotro.plantix.tooltip_ui.TooltipBox
import com.lanrotro.plantix.tooltip_ui.TooltipBox.ArrowGravity
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipBoxParams
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipGravity
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.dpToPx

class DebugRecyclerViewTooltipBoxActivity : AppCompatActivity() {
    private lateinit var binding: DebugRecylcerViewTooltipBoxesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DebugRecylcerViewTooltipBoxesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.content.layoutManager = LinearLayoutManager(this)
        binding.content.adapter = Adapter()
        // These indices must match the positions special-cased in onBindViewHolder. Row 2 has no
        // case, so its text keeps FrameLayout's default top-start gravity.
        observeBottom(2)
        observeLeft(15)
        observeBottom(25)
        observeTop(40)
        observeCenter(60)
        observeRight(70)
        observeTop(90)
    }

    /**
     * Bottom tooltip with a centred arrow. The other observe methods differ only in message and
     * TooltipBoxParams, and they leave the arrow gravity at its default.
     */
    private fun observeBottom(index: Int) {
        TooltipBox.Builder(this, this)
            .setMessage("BOTTOM OF VIEW $index")
            .setTooltipBoxParams(
                TooltipBoxParams(tooltipGravity = TooltipGravity.BOTTOM, arrowGravity = ArrowGravity.CENTER)
            )
            .setAnchorFinder(binding.content) { findViewInRecyclerView(index) }
            .show()
    }

    /**
     * Long multi-line message on the START side. Row 15 puts its text at the right edge with 42 dp
     * vertical padding.
     */
    private fun observeLeft(index: Int) {
        TooltipBox.Builder(this, this)
            .setMessage("LEFT OF VIEW $index. Many text\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    " many nothing")
            .setTooltipBoxParams(
                TooltipBoxParams(tooltipGravity = TooltipGravity.START)
            )
            .setAnchorFinder(binding.content) { findViewInRecyclerView(index) }
            .show()
    }

    /**
     * Uses TOP gravity against row 60, whose text is centred horizontally.
     */
    private fun observeCenter(index: Int) {
        TooltipBox.Builder(this, this)
            .setMessage("TOP OF VIEW $index")
            .setTooltipBoxParams(
                TooltipBoxParams(tooltipGravity = TooltipGravity.TOP)
            )
            .setAnchorFinder(binding.content) { findViewInRecyclerView(index) }
            .show()
    }

    /**
     * Mirrors observeLeft: the END side against row 70, whose text sits at the left with the same
     * tall padding.
     */
    private fun observeRight(index: Int) {
        TooltipBox.Builder(this, this)
            .setMessage("RIGHT OF VIEW $index. Many text\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    "many lines\n" +
                    " many nothing")
            .setTooltipBoxParams(
                TooltipBoxParams(tooltipGravity = TooltipGravity.END)
            )
            .setAnchorFinder(binding.content) { findViewInRecyclerView(index) }
            .show()
    }

    private fun observeTop(index: Int) {
        TooltipBox.Builder(this, this)
            .setMessage("TOP OF VIEW $index")
            .setTooltipBoxParams(
                TooltipBoxParams(tooltipGravity = TooltipGravity.TOP)
            )
            .setAnchorFinder(binding.content) { findViewInRecyclerView(index) }
            .show()
    }

    /**
     * Returns null while no holder is bound to that position, for example row 90 before it is
     * scrolled into view. The id 42 must match the one set in onBindViewHolder.
     */
    private fun findViewInRecyclerView(index: Int): View? {
        return binding.content.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(
            42
        )
    }

    private class Adapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(parent.context)
            TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Subtitle2_Medium)
            // The row root spans the list width, so the child's gravity can move the text across
            // the whole row.
            val layout = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(
                    16.dpToPx.toInt(),
                    16.dpToPx.toInt(),
                    16.dpToPx.toInt(),
                    16.dpToPx.toInt()
                )
                addView(textView)
            }
            return ViewHolder(textView, layout)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.textView.text = position.toString()
            // Every row reuses id 42. The lookup still finds one view because findViewById
            // searches only within one row's itemView.
            holder.textView.id = 42
            // Resets to 16 dp on every bind, so a recycled view from row 15 or 70 does not keep
            // its 42 dp padding.
            holder.itemView.setPadding(
                16.dpToPx.toInt(),
                16.dpToPx.toInt(),
                16.dpToPx.toInt(),
                16.dpToPx.toInt()
            )
            // Fresh params on each bind mean positions without a when branch get the default
            // gravity instead of one left over from a reused view.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            holder.textView.layoutParams = params.apply {
                when (position) {
                    // LEFT and RIGHT are absolute gravities, so text placement does not mirror
                    // under a right-to-left layout direction.
                    25 -> this.gravity = Gravity.RIGHT
                    15 -> {
                        this.gravity = Gravity.RIGHT
                        holder.itemView.setPadding(
                            16.dpToPx.toInt(),
                            42.dpToPx.toInt(),
                            16.dpToPx.toInt(),
                            42.dpToPx.toInt()
                        )
                    }

                    70 -> {
                        this.gravity = Gravity.LEFT
                        holder.itemView.setPadding(
                            16.dpToPx.toInt(),
                            42.dpToPx.toInt(),
                            16.dpToPx.toInt(),
                            42.dpToPx.toInt()
                        )
                    }

                    40 -> {
                        this.gravity = Gravity.RIGHT
                    }

                    90 -> {
                        this.gravity = Gravity.LEFT
                    }

                    60 -> {
                        this.gravity = Gravity.CENTER
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Fixed at 100 rows, positions 0 to 99, which covers every index passed to the observe
            // methods.
            return 100
        }
    }

    /**
     * Keeps the TextView for binding. The FrameLayout becomes itemView, which
     * findViewInRecyclerView searches.
     */
    private class ViewHolder(
        val textView: TextView,
        frameLayout: FrameLayout,
    ) : RecyclerView.ViewHolder(frameLayout)
}
