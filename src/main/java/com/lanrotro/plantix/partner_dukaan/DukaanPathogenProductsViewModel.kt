/*
 * Loads the shop products advised against a pathogen on a crop, once at creation and again on
 * retry, and exposes them as a Resource LiveData. The PathogenProductsArguments come from the
 * SavedStateHandle under "pathogenProductsArguments" and fix the crop, pathogen, control method
 * and source for the view model's lifetime. Each load cancels the one before it and asks
 * GetDiseaseAdviceUseCase, passing the stored location, which may be null. Only advice of the
 * DukaanProducts kind becomes items.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import com.lanrotro.plantix.domain.plant_protection.usecase.GetDiseaseAdviceUseCase
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.partner_dukaan.model.DukaanPathogenProductItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The shop products advised against the pathogen on the crop, near the stored location; without
 * a control method the curative products are shown.
 */
@HiltViewModel
class DukaanPathogenProductsViewModel @Inject constructor(
    private val getDiseaseAdvice: GetDiseaseAdviceUseCase,
    private val locationStorage: LocationStorage,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Creating the view model without these arguments throws, so it can only live on a destination
     * that passes them.
     */
    private val arguments: PathogenProductsArguments = savedStateHandle["pathogenProductsArguments"]
        ?: throw IllegalStateException("No arguments set")

    val crop: Crop = arguments.crop
    val pathogenId: Int = arguments.pathogenId
    val controlMethod: ControlMethod? = arguments.controlMethod
    val navigationSource: PathogenProductsArguments.NavigationSource = arguments.source

    private val _products = MutableStateFlow<Resource<List<DukaanPathogenProductItem>>>(Loading())
    val products: LiveData<Resource<List<DukaanPathogenProductItem>>> =
        _products.asLiveData(viewModelScope.coroutineContext)

    private var loadJob: Job? = null

    /**
     * The init block runs after the property initializers above, so the arguments and fields are
     * set when the first load starts.
     */
    init {
        loadProducts()
    }

    fun retry() = loadProducts()

    private fun loadProducts() {
        // Cancelling first keeps a slower earlier load from overwriting the result of a retry.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _products.value = Loading()
            val advice = getDiseaseAdvice(
                crop,
                pathogenId,
                controlMethod ?: ControlMethod.CURATIVE,
                locationStorage.location,
            )
            // Advice of any other kind gives an empty Success list rather than a failure. Failure
            // and Loading are rebuilt with the item list type.
            _products.value = when (advice) {
                is Success -> Success(
                    (advice.data as? DiseaseAdvice.DukaanProducts)?.products.orEmpty().map { product ->
                        DukaanPathogenProductItem(product = product, lowestPrice = "")
                    }
                )
                is Failure -> Failure(advice.failureType)
                is Loading -> Loading()
            }
        }
    }
}
