/*
 * Shows a dialog explaining the spray time recommendations, with a title, a close button and a
 * list holding a single explanation item. The Hilt base class inflates the given layout id, and
 * the viewBinding delegate binds that view. onViewCreated then fills the RecyclerView with a fixed
 * one-row adapter. The companion's show creates a fresh instance each time and adds it under a
 * fixed tag.
 */
package com.lanrotro.plantix.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.utils.viewBinding
import com.lanrotro.plantix.weather.databinding.FragmentWeatherSprayTimesExplanationBinding
import com.lanrotro.plantix.weather.databinding.WeatherSprayTimesExplanationCanITrustThisItemBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Explains what the spray time recommendations of the weather screen rest on.
 */
@AndroidEntryPoint(DialogFragment::class)
class SprayTimeExplanationDialog : Hilt_SprayTimeExplanationDialog(R.layout.fragment_weather_spray_times_explanation) {

    private val binding by viewBinding(FragmentWeatherSprayTimesExplanationBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dialogTitle.setText(ResR.string.weather_spray_times_explanation_title)
        binding.closeButton.setOnClickListener { dismiss() }
        // A RecyclerView shows nothing until it has a layout manager; LinearLayoutManager lays the
        // rows out vertically.
        binding.content.layoutManager = LinearLayoutManager(requireContext())
        binding.content.adapter = ExplanationAdapter()
    }

    private class ExplanationAdapter : RecyclerView.Adapter<ExplanationAdapter.Holder>() {

        class Holder(val binding: WeatherSprayTimesExplanationCanITrustThisItemBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Exactly one row, holding the can-I-trust-this title and text from the shared resources.
         */
        override fun getItemCount(): Int = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            WeatherSprayTimesExplanationCanITrustThisItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.canITrustThisTitle.setText(ResR.string.weather_spray_times_explanation_can_i_trust_this_title)
            holder.binding.canITrustThisText.setText(ResR.string.weather_spray_times_explanation_can_i_trust_this_text)
        }
    }

    companion object {
        /**
         * The tag the dialog is added under, so the FragmentManager can find it.
         */
        private const val TAG = "SprayTimeExplanationDialog"

        fun show(fragmentManager: FragmentManager) {
            SprayTimeExplanationDialog().show(fragmentManager, TAG)
        }
    }
}
