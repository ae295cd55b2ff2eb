/*
 * Supplies the single health check card of the home list; its camera button gets a fixed tag when
 * it is created and sends taps to the callback.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeItemHealthCheckBinding
import com.lanrotro.plantix.home.model.HomeTypeIds

/**
 * The health check card, always shown. Its button carries the tag the quick start tooltip looks for.
 */
class HomeHealthCheckItemAdapter(
    private val onTakePictureClicked: () -> Unit,
) : RecyclerView.Adapter<HomeHealthCheckItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeItemHealthCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The tag is set at creation because the card has no per-position data and binding does
        // nothing.
        binding.takePictureButton.tag = HEALTH_CHECK_BUTTON_TAG
        binding.takePictureButton.setOnClickListener { onTakePictureClicked() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    /**
     * Always exactly one row, with no way to hide it.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = HomeTypeIds.HEALTH_CHECK_ID

    class ViewHolder(binding: HomeItemHealthCheckBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val HEALTH_CHECK_BUTTON_TAG = "HEALTH_CHECK_BUTTON"
    }
}
