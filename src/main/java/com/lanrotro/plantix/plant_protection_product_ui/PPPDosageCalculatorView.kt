/*
 * A Material card holding a dosage calculator: a product picker, three result text groups with
 * dividers, a total amount line, an input hint and one action button. The binding is created in
 * onFinishInflate, so the bind methods, the showProductSearch setter and the private view getters
 * all need inflation to have finished. Callers push data in through bindProduct or clearProduct,
 * bindTextContent, bindButton and bindTreatmentState, and get user actions back through the public
 * lambda properties. Several of these methods write the same button's text, enabled state and
 * click listener, so the last call wins.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.android.material.R.attr
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.error_ui.ErrorContainer
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductInstructionsTextGroupView
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsDosageCalculatorItemBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx

class PPPDosageCalculatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle) {

    /**
     * States passed to bindTreatmentState; LoadError and NotSuitable send button clicks to the
     * caller's error handler, while Suitable sends them to onCalculateClicked.
     */
    sealed interface TreatmentState {
        data object Loading : TreatmentState
        data class LoadError(val failureType: FailureType) : TreatmentState
        data class NotSuitable(val pathogenName: String) : TreatmentState
        data object Suitable : TreatmentState
    }

    /**
     * Assigned in onFinishInflate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PppDetailsDosageCalculatorItemBinding
    /**
     * The default false is only a stored value and hides nothing; visibility changes only when
     * this is assigned, and assigning before inflation throws.
     */
    var showProductSearch: Boolean = false
        set(value) {
            field = value
            binding.productSearch.root.isVisible = value
        }
    /**
     * Listeners call these properties when a click happens, so reassigning a callback later takes
     * effect without binding again.
     */
    var onCalculateClicked: () -> Unit = {}
    var onHarvestInfoIconClicked: (view: View) -> Unit = {}
    var onProductSearchClicked: () -> Unit = {}
    var onProductCardClicked: () -> Unit = {}

    /**
     * Coil loads the image asynchronously; a null uri, a failed load and the pending state all
     * show PRODUCT_FALLBACK_IMAGE. Making productContent clickable lets onProductCardClicked fire,
     * and clearProduct switches it back off.
     */
    fun bindProduct(productName: String, productCompany: String, uri: Uri?) {
        Coil.imageLoader(binding.productSearch.productImage.context).enqueue(
            ImageRequest.Builder(binding.productSearch.productImage.context)
                .data(uri)
                .target(binding.productSearch.productImage)
                .fallback(PRODUCT_FALLBACK_IMAGE)
                .error(PRODUCT_FALLBACK_IMAGE)
                .placeholder(PRODUCT_FALLBACK_IMAGE)
                .transformations(
                    RoundedCornersTransformation(8.dpToPx)
                )
                .build()
        )
        binding.productSearch.productName.text = productName
        binding.productSearch.productDescription.text = productCompany

        binding.productSearch.productName.requestLayout()
        binding.productSearch.productDescription.requestLayout()
        binding.productSearch.productGroup.isVisible = true
        binding.productSearch.searchGroup.isVisible = false
        binding.productSearch.productContent.isClickable = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PppDetailsDosageCalculatorItemBinding.bind(this)
        binding.calculatorPreHarvest.setOnInfoIconClick {
            onHarvestInfoIconClicked(it)
        }
        binding.productSearch.searchClickView.setOnClickListener { onProductSearchClicked() }
        binding.productSearch.editButton.setOnClickListener { onProductSearchClicked() }
        binding.productSearch.productContent.setOnClickListener { onProductCardClicked() }
        // Restyles the shared error container once: a 24dp top title padding, its own button
        // hidden because the calculator button acts as the retry or select action, and a 48dp
        // image.
        with(errorContainer) {
            titleView.setPadding(
                /* left = */ titleView.paddingLeft,
                /* top = */ 24.dpToPx.toInt(),
                /* right = */ titleView.paddingRight,
                /* bottom = */ titleView.paddingBottom
            )
            errorButton.isVisible = false
            // Reassigning layoutParams, not just mutating them, makes the view apply the new size.
            errorImage.layoutParams = (errorImage.layoutParams as ViewGroup.LayoutParams).apply {
                width = 48.dpToPx.toInt()
                height = 48.dpToPx.toInt()
            }
        }
    }

    /**
     * Each text group is shown only when its text is non-null.
     */
    fun bindTextContent(content: PPPDosageCalculatorContent) {
        dosageOutputView.isVisible = content.dosageText != null
        dosageOutputView.text = content.dosageText

        applicationFrequencyView.isVisible = content.applicationFrequencyText != null
        applicationFrequencyView.text = content.applicationFrequencyText

        preHarvestView.isVisible = content.preHarvestText != null
        preHarvestView.text = content.preHarvestText

        // Dividers appear only between two visible groups; for example, with dosage and
        // pre-harvest text but no frequency text, the dosage divider shows and the frequency
        // divider stays hidden.
        binding.calculatorDosageOutputDivider.isVisible = dosageOutputView.isVisible
                && (applicationFrequencyView.isVisible || preHarvestView.isVisible)
        binding.calculatorApplicationFrequencyDivider.isVisible = applicationFrequencyView.isVisible
                && preHarvestView.isVisible

        binding.calculatorTotalAmountText.isVisible = content.totalDosageAmountText != null
        binding.calculatorTotalAmountText.text = content.totalDosageAmountText

        // The input hint is only shown while no calculation result is displayed.
        binding.calculatorInputText.isVisible =
            dosageOutputView.isGone
                    && applicationFrequencyView.isGone
                    && preHarvestView.isGone
                    && binding.calculatorTotalAmountText.isGone

        // The button is enabled only when there is treatment input, but a later LoadError or
        // NotSuitable state enables it again.
        binding.calculatorButton.isEnabled = content.treatmentInput != null
    }

    fun bindButton(
        content: PPPDosageCalculatorContent,
    ) {
        // The label depends on the input type only after the user has entered something:
        // AreaInputParams with hasUserInput true gives the plot size label, and the same params
        // with hasUserInput false give the calculate label.
        binding.calculatorButton.setText(
            when (val inputParams = content.treatmentInput?.takeIf { it.hasUserInput }?.inputParams) {
                null -> R.string.action_calculate_dosage
                is SeedWeightInputParams -> R.string.action_change_seeds
                is AreaInputParams -> R.string.action_change_plot_size
                is DilutionInputParams -> R.string.action_change_volume
            }
        )
        // Resets the listener to onCalculateClicked, replacing any error handler set by an earlier
        // bindTreatmentState call.
        binding.calculatorButton.setOnClickListener { onCalculateClicked() }
    }

    fun bindTreatmentState(
        state: TreatmentState?,
        onErrorButtonClicked: (TreatmentState) -> Unit
    ) {
        // A null state hides only the error container; progress, icon, text and listener keep
        // their previous values.
        if (state == null) {
            errorContainer.isVisible = false
            return
        }
        // The progress indicator is visible only while loading, and the calculator icon is shown
        // only when the product is suitable.
        binding.loadTreatmentProgress.isVisible = state is TreatmentState.Loading
        if (state is TreatmentState.Suitable) {
            binding.calculatorButton.setIconResource(R.drawable.ic_calculator)
        } else {
            binding.calculatorButton.icon = null
        }
        when (state) {
            is TreatmentState.LoadError -> {
                showError(state.failureType)
                binding.calculatorInputText.isVisible = false
                binding.calculatorButton.isEnabled = true
                binding.calculatorButton.setOnClickListener { onErrorButtonClicked(state) }
            }

            is TreatmentState.NotSuitable -> {
                showNotSuitable(state)
                binding.calculatorInputText.isVisible = false
                binding.calculatorButton.isEnabled = true
                binding.calculatorButton.setOnClickListener { onErrorButtonClicked(state) }
            }

            // Loading clears the label and disables the button; only bindButton, showError or
            // showNotSuitable set a label again.
            TreatmentState.Loading -> {
                binding.calculatorButton.text = null
                binding.calculatorButton.isEnabled = false
                binding.calculatorInputText.isVisible = true
                errorContainer.isVisible = false
            }

            // Suitable leaves the label and enabled state as bindButton and bindTextContent set
            // them.
            TreatmentState.Suitable -> {
                binding.calculatorButton.setOnClickListener { onCalculateClicked() }
                errorContainer.isVisible = false
            }
        }
    }

    /**
     * Switches back to the search view without clearing the product image or texts; the next
     * bindProduct overwrites them.
     */
    fun clearProduct() {
        binding.productSearch.productContent.isClickable = false
        errorContainer.isVisible = false
        binding.productSearch.productGroup.isVisible = false
        binding.productSearch.searchGroup.isVisible = true
    }

    /**
     * These getters read from the binding on each access, so they share its inflation
     * precondition.
     */
    private val dosageOutputView: ProductInstructionsTextGroupView
        get() = binding.calculatorDosageOutput

    private val applicationFrequencyView: ProductInstructionsTextGroupView
        get() = binding.calculatorApplicationFrequency

    private val preHarvestView: ProductInstructionsTextGroupView
        get() = binding.calculatorPreHarvest

    private val errorContainer: ErrorContainer
        get() = binding.productSearch.errorContainer

    /**
     * Puts the pathogen name into the message text and relabels the button, but does not change
     * its click listener; bindTreatmentState does that.
     */
    fun showNotSuitable(suitable: TreatmentState.NotSuitable) {
        errorContainer.bindError(
            errorImageResId = R.drawable.ic_error_sign,
            title = context.getString(R.string.dukaan_product_ppp_calculator_product_not_suitable_title),
            message = context.getString(
                R.string.dukaan_product_ppp_calculator_product_not_suitable,
                suitable.pathogenName
            )
        )
        errorContainer.isVisible = true
        binding.calculatorButton.setText(R.string.action_select_another_product)
    }

    /**
     * FATAL shows the cross image with an unresolvable-error message, and RETRY shows the warning
     * sign with a network message; both relabel the button to try again.
     */
    fun showError(type: FailureType) {
        when (type) {
            FailureType.FATAL -> errorContainer.bindError(
                errorImageResId = R.drawable.ic_error_cross,
                title = context.getString(R.string.error_unexpected),
                message = context.getString(R.string.error_unresolvable_for_action_message)
            )

            FailureType.RETRY -> errorContainer.bindError(
                errorImageResId = R.drawable.ic_error_sign,
                title = context.getString(R.string.error_something_went_wrong),
                message = context.getString(R.string.error_generic_network)
            )
        }
        errorContainer.isVisible = true
        binding.calculatorButton.setText(R.string.action_try_again)
    }

    companion object {
        /**
         * Exposed as a static field so Java callers can read it without going through the
         * companion instance.
         */
        @JvmField
        val PRODUCT_FALLBACK_IMAGE = R.drawable.ic_product_dark
    }
}
