/*
 * Hosts the weather screen: a toolbar with an up button, a current-weather view and a RecyclerView
 * of sections with swipe-to-refresh. WeatherViewModel supplies the current weather as a Loading,
 * Failure or Success resource, plus the list of sections. WeatherAdvertisementViewModel is
 * registered as a lifecycle observer and supplies an optional ad item. Both lists are kept in
 * fields and merged again whenever either one changes. A failure opens an error dialog that either
 * closes the screen or retries.
 */
package com.lanrotro.plantix.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.error_ui.ErrorDialog
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.weather.adapter.WeatherAdapter
import com.lanrotro.plantix.weather.databinding.ActivityWeatherBinding
import com.lanrotro.plantix.weather.model.WeatherModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The weather at the stored location: current weather, spray times and the forecast.
 */
@AndroidEntryPoint(BaseActivity::class)
class WeatherActivity : Hilt_WeatherActivity() {

    private val viewModel: WeatherViewModel by viewModels()
    private val advertisementViewModel: WeatherAdvertisementViewModel by viewModels()
    private lateinit var binding: ActivityWeatherBinding
    private val adapter = WeatherAdapter(
        onSprayTimesClicked = { SprayTimeExplanationDialog.show(supportFragmentManager) }
    )
    private var weatherItems: List<WeatherModel> = emptyList()
    private var advertisementItems: List<WeatherModel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(ResR.string.weather_activity_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycle.addObserver(advertisementViewModel)

        binding.content.layoutManager = LinearLayoutManager(this)
        binding.content.adapter = adapter
        // A pull asks the view model to retry; the observer below turns the refresh indicator off
        // once the resource leaves Loading.
        binding.swipeRefresh.setOnRefreshListener { viewModel.retry() }

        viewModel.currentWeather.observe(this) { resource ->
            binding.swipeRefresh.isRefreshing = resource is Loading
            when (resource) {
                is Loading -> Unit
                is Failure -> showError(resource.failureType)
                is Success -> {
                    // Made visible on a success; nothing here hides it again, so after a later
                    // failure the last shown weather stays on screen.
                    binding.currentWeather.isVisible = true
                    binding.currentWeather.bind(resource.data)
                }
            }
        }
        viewModel.weather.observe(this) {
            weatherItems = it
            updateItems()
        }
        advertisementViewModel.advertisementItemLiveData.observe(this) {
            // A null ad item gives an empty list, so the sections are shown without an ad row.
            advertisementItems = listOfNotNull(it)
            updateItems()
        }
        // Loading starts only on a fresh start; after recreation the view models, which outlive
        // configuration changes, still hold their data.
        if (savedInstanceState == null) {
            viewModel.onLocationUpdated()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateItems() {
        // Weather sections come first and the ad row last; the adapter gets the whole merged list
        // each time.
        adapter.update(weatherItems + advertisementItems)
    }

    private fun showError(failureType: FailureType) {
        ErrorDialog.show(this, failureType) {
            // A FATAL failure closes the screen; a RETRY failure reloads through the view model.
            when (failureType) {
                FailureType.FATAL -> finish()
                FailureType.RETRY -> viewModel.retry()
            }
        }
    }

    companion object {
        fun getStartIntent(context: Context): Intent = Intent(context, WeatherActivity::class.java)
    }
}
