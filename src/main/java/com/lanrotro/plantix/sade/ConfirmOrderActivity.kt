/*
 * Shows a confirmation screen for an order before it is sent. The order details and a start-origin
 * code come from the launching Intent, and the screen fills either the diagnosis and retailer
 * sections or a herbicide summary, then lets the user pick WhatsApp or SMS as the contact method.
 * For diagnosis orders the screen waits on the view model's diagnosis LiveData, which
 * bindDiagnosis turns into a progress, content or error state; herbicide orders go straight to
 * content. showProgress, showContent and showError each set the visibility of the same group of
 * views, so whichever ran last decides what is on screen. Confirming stores the chosen contact
 * type, asks for the user's phone number through a dialog when the view model reports none, then
 * opens OrderSuccessActivity and finishes.
 */
package com.lanrotro.plantix.sade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.graphics.drawable.DrawableCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.button.MaterialButton
import com.peat.GartenBank.sade.R
import com.lanrotro.plantix.core.SecondLevelActivity
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.WeedType
import com.lanrotro.plantix.domain.common.NetworkBoundResource
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.tracking.UnifiedAnalytics
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.util.ImageUrlProvider
import com.lanrotro.plantix.image_ui.FullscreenImageFragment
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils
import com.lanrotro.plantix.image_ui.FullScreenImage
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * Acts as the error fragment's callback, and both of its buttons leave the screen the same way the
 * back key does.
 */
class ConfirmOrderActivity : SecondLevelActivity(), SadeErrorFragment.OnErrorCallback {

    @BindView(R.id.activity_confirm_order_activitySubTitle)
    lateinit var activitySubTitle: View
    @BindView(R.id.activity_confirm_order_retailerContent)
    lateinit var retailerContent: View
    @BindView(R.id.activity_confirm_order_diagnoseContent)
    lateinit var diagnoseContent: View
    @BindView(R.id.activity_confirm_order_diagnosis_image)
    lateinit var diagnosisImage: ImageView
    @BindView(R.id.activity_confirm_order_diagnosis_imageClickOverlay)
    lateinit var diagnosisImageClickOverlay: View
    @BindView(R.id.activity_confirm_order_diagnosisText)
    lateinit var diagnosisText: TextView
    @BindView(R.id.activity_confirm_order_retailer_image)
    lateinit var retailerImage: ImageView
    @BindView(R.id.activity_confirm_order_retailer_imageClickIcon)
    lateinit var retailerImageClickIcon: ImageView
    @BindView(R.id.activity_confirm_order_retailer_imageClickOverlay)
    lateinit var retailerImageClickOverlay: View
    @BindView(R.id.activity_confirm_order_retailer_label)
    lateinit var retailerLabel: TextView
    @BindView(R.id.activity_confirm_order_retailer_name)
    lateinit var retailerName: TextView
    @BindView(R.id.activity_confirm_order_contactDivider)
    lateinit var contactDivider: View
    @BindView(R.id.activity_confirm_order_contactMethodTitle)
    lateinit var contactMethodTitle: TextView
    @BindView(R.id.activity_confirm_order_contactMethodText)
    lateinit var contactMethodText: TextView
    @BindView(R.id.activity_confirm_order_contactRadioGroup)
    lateinit var contactRadioGroup: RadioGroup
    @BindView(R.id.activity_confirm_order_contactWhatsApp)
    lateinit var radioButtonWhatsApp: RadioButton
    @BindView(R.id.activity_confirm_order_contactSms)
    lateinit var radioButtonSms: RadioButton
    @BindView(R.id.activity_confirm_order_confirmRetailer)
    lateinit var confirmRetailerButton: MaterialButton
    @BindView(R.id.activity_confirm_order_progress)
    lateinit var progress: View

    /**
     * Created in onCreate through its Factory and supplies the diagnosis LiveData, the stored
     * contact preference and the repository that saves the user's phone number.
     */
    lateinit var viewModel: ConfirmOrderViewModel
    /**
     * Read from the Intent in onCreate, which throws if it is missing; its contactViaWhatsApp flag
     * is written just before it is handed to OrderSuccessActivity.
     */
    lateinit var sadeOrderDetails: SadeOrderDetails
    /**
     * For diagnosis orders this is read from the Intent, and herbicide orders force it to 5; the
     * final when in onCreate accepts only 0 to 5 and throws on anything else.
     */
    var startedFrom: Int = 0
    // 0 = WhatsApp, 1 = SMS, -1 = none chosen yet
    var chosenContactType: Int = -1


    /**
     * ButterKnife.bind must run before any bound view is touched, and showProgress runs next so
     * every section stays hidden until data is ready.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)
        ButterKnife.bind(this)
        setToolbarTitle(R.string.title_confirm)

        showProgress()

        // Maps the checked button to the contact type codes described on chosenContactType; the
        // later restore of the saved preference also passes through this listener.
        contactRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val sadeContactType = when (checkedId) {
                R.id.activity_confirm_order_contactWhatsApp -> 0
                R.id.activity_confirm_order_contactSms -> 1
                else -> throw IllegalArgumentException("Unknown sade contact type.")
            }
            chosenContactType = sadeContactType
            confirmRetailerButton.isEnabled = sadeContactType != -1
        }
        // Both icons are 20 dp converted to pixels, wrapped with DrawableCompat so the tint list
        // applies on all API levels, and set as the end-side compound drawable.
        val iconSize = PhoneDisplayUtils.dpToPx(20, this)
        var drawable = DrawableCompat.wrap(
                FcmExecutors.getPixelSizedDrawable(this, R.drawable.ic_whatsapp, iconSize))
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(this, R.color.whatsAppGreen))
        radioButtonWhatsApp.setCompoundDrawablesRelative(null, null, drawable, null)

        drawable = DrawableCompat.wrap(
                FcmExecutors.getPixelSizedDrawable(this, R.drawable.ic_email_filled, iconSize))
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(this, R.color.twitterBlue))
        radioButtonSms.setCompoundDrawablesRelative(null, null, drawable, null)

        // An absent extra makes getParcelableExtra return null, which is turned into an exception
        // so the rest of onCreate can rely on the details.
        sadeOrderDetails = intent.getParcelableExtra(EXTRA_ORDER_DETAILS)
                ?: throw IllegalArgumentException("No order details were defined in Intent!")

        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this, ConfirmOrderViewModel.Factory()).get(ConfirmOrderViewModel::class.java)

        val orderDetails = sadeOrderDetails
        // A diagnosis order must also carry a startedFrom extra; -1 is the default used to detect
        // that it was not supplied.
        if (orderDetails is DiagnosisOrderDetails) {
            startedFrom = intent.getIntExtra(EXTRA_STARTED_FROM, -1)
            if (startedFrom == -1) {
                throw IllegalArgumentException("No startedFrom defined in Intent!")
            }
            // The observer is tied to this activity's lifecycle. Writing the image id hands the
            // view model the key for the diagnosis, whose results arrive through bindDiagnosis.
            viewModel.diagnosisLiveData.observe(this, Observer { bindDiagnosis(it) })
            viewModel.diagnosisImageIdLiveData.value = orderDetails.imageId

            val retailerImageUrl = sadeOrderDetails.retailerShopImageUrl
            // When the retailer image URL is null or empty, the retailer image keeps its layout
            // default and no fullscreen overlay is set up.
            if (!TextUtils.isEmpty(retailerImageUrl)) {
                val adaptiveUrlImpl = ImageUrlProvider.createAdaptiveUrl(retailerImageUrl) as AdaptiveUrlImpl
                // Two sizes come from the same adaptive URL: 600x600 is loaded into the small
                // view, and 1000x1000 is only used by the fullscreen viewer.
                val rawPreviewUri = adaptiveUrlImpl.getUri(600, 600)
                val rawHdUri = adaptiveUrlImpl.getUri(1000, 1000)
                val diagnosisImagePreview: Uri? = rawPreviewUri
                val diagnosisImageHd: Uri? = rawHdUri
                Picasso.get().load(diagnosisImagePreview)
                        .placeholder(R.drawable.ic_placeholder_user)
                        .error(R.drawable.ic_placeholder_user)
                        .into(retailerImage, object : Callback {
                            // Padding is removed so the photo fills the view. The tap overlay and
                            // its icon are wired up and faded from alpha 0 to 1 only after a
                            // successful load, so tapping only opens a loaded image.
                            override fun onSuccess() {
                                retailerImage.setPadding(0, 0, 0, 0)
                                if (diagnosisImageHd != null) {
                                    retailerImageClickOverlay.setOnClickListener {
                                        FullscreenImageFragment.Builder()
                                                .addImage(FullScreenImage(diagnosisImageHd, diagnosisImagePreview, null, sadeOrderDetails.retailerName))
                                                .build()
                                                .show(supportFragmentManager)
                                    }
                                    retailerImageClickIcon.visibility = View.VISIBLE
                                    retailerImageClickOverlay.visibility = View.VISIBLE
                                    retailerImageClickIcon.alpha = 0f
                                    retailerImageClickOverlay.alpha = 0f
                                    ViewCompat.animate(retailerImageClickIcon).alpha(1f).start()
                                    ViewCompat.animate(retailerImageClickOverlay).alpha(1f).start()
                                }
                            }

                            // The error placeholder is already shown by Picasso, so only the tap
                            // overlay and icon are hidden.
                            override fun onError(e: Exception) {
                                retailerImageClickIcon.visibility = View.GONE
                                retailerImageClickOverlay.visibility = View.GONE
                            }
                        })
            }
        } else if (orderDetails is HerbicideOrderDetails) {
            // Fixing startedFrom at 5 makes the final when hide the diagnosis section and makes
            // showContent skip it.
            this.startedFrom = 5
            val weedType = WeedType.fromKey(orderDetails.weedTypeKey)
            val crop = Crop.fromKey(sadeOrderDetails.cropKey)
            // This when is used as an expression without an else branch, so it must list every
            // WeedType constant; adding a constant breaks compilation here.
            val weedTypePresenter = when (weedType) {
                WeedType.GRASS -> WeedTypePresenter(R.string.weed_type_grasses)
                WeedType.BROAD_LEAF -> WeedTypePresenter(R.string.weed_type_broad_leaved)
                WeedType.ALL -> WeedTypePresenter(R.string.weed_type_all)
            }
            val cropName = getString(CropPresentation.get(crop).nameRes)
            val weedName = getString(weedTypePresenter.nameRes)
            // The text shows the crop name, then the weed name in parentheses on the next line;
            // maxLines 4 leaves room for long names to wrap.
            retailerName.text = "${cropName}${System.lineSeparator()}($weedName)"
            retailerLabel.setText(R.string.sade_confirm_order_retailer_label_herbicide)
            retailerName.maxLines = 4
            // A 16 dp inset keeps the drop icon from touching the image bounds, unlike a loaded
            // photo, which gets zero padding.
            val padding = PhoneDisplayUtils.dpToPx(16, this)
            retailerImage.setPadding(padding, padding, padding, padding)
            retailerImage.setImageResource(R.drawable.ic_drop_blue_48dp)
            contactMethodText.setText(R.string.sade_confirm_order_contact_method_info_herbicide)
            // Herbicide orders need no network load, so content is shown at once.
            showContent()
        } else {
            throw IllegalStateException("Non supported order details to confirm order.")
        }

        // -1 is returned when nothing was saved. check() fires the checked-change listener, which
        // sets chosenContactType and enables the confirm button. This matters for herbicide
        // orders, where showContent has already run with no type chosen.
        val lastSelectedContactType = viewModel.sadeContactTypePref.get(-1)
        if (lastSelectedContactType != -1) {
            val buttonId = when (lastSelectedContactType) {
                0 -> R.id.activity_confirm_order_contactWhatsApp
                1 -> R.id.activity_confirm_order_contactSms
                else -> throw IllegalArgumentException("Unknown contact type for view id.")
            }
            contactRadioGroup.check(buttonId)
        }

        // 4 hides the retailer section, 5 (herbicide order) hides the diagnosis section
        when (startedFrom) {
            // Origins 0 and 1 prefer the retailer name and fall back to the phone number when the
            // name is null or empty. Origin 2 always shows the name and origin 3 always shows the
            // number. For 4 and 5, the text set earlier is kept.
            0, 1 -> {
                if (!TextUtils.isEmpty(sadeOrderDetails.retailerName)) {
                    retailerName.text = sadeOrderDetails.retailerName
                } else {
                    retailerName.text = sadeOrderDetails.retailerPhoneNumber
                }
            }
            2 -> retailerName.text = sadeOrderDetails.retailerName
            3 -> retailerName.text = sadeOrderDetails.retailerPhoneNumber
            4 -> retailerContent.visibility = View.GONE
            5 -> diagnoseContent.visibility = View.GONE
            else -> throw IllegalStateException("Unknown StartedFrom identifier: $startedFrom")
        }
    }

    /**
     * The transition override is called after finish so the slide-down animation replaces the
     * default exit animation.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.view_to_bottom, R.anim.stay)
    }

    override fun getToolbarIdResource(): Int {
        return R.id.activity_confirm_order_toolbar
    }

    override fun onErrorButtonClicked() {
        onBackPressed()
    }

    override fun onErrorBackClicked() {
        onBackPressed()
    }

    /**
     * The states are checked in a fixed order, and null counts as loading. A successful result
     * loads the image as a 78 dp square, center-cropped, and assumes data is non-null. A result in
     * none of the four states throws.
     */
    fun bindDiagnosis(diagnosisResource: NetworkBoundResource<ConfirmOrderViewModel.DiagnosisHolder>?) {
        if (diagnosisResource == null || diagnosisResource.isLoading) {
            showProgress()
        } else if (diagnosisResource.isSuccess) {
            val diagnosisData = diagnosisResource.data
            val size = PhoneDisplayUtils.dpToPx(78, this)
            val diagnosisImageRequest = Picasso.get()
                    .load(diagnosisData!!.diagnosisImage)
            diagnosisImageRequest.resize(size, size)
            diagnosisImageRequest.centerCrop()
            diagnosisImageRequest.into(diagnosisImage)
            diagnosisText.text = diagnosisData.pathogenName
            // The fullscreen viewer shows the same diagnosis image, captioned with the pathogen
            // name.
            diagnosisImageClickOverlay.setOnClickListener {
                FullscreenImageFragment.Builder()
                        .addImage(FullScreenImage(diagnosisData.diagnosisImage, diagnosisData.pathogenName, ""))
                        .build()
                        .show(supportFragmentManager)
            }
            showContent()
        } else if (diagnosisResource.isFailure) {
            // Failure and empty results use different titles, but showError always pairs them with
            // the same message.
            showError(R.string.sade_error_title_diagnosis_request)
        } else if (diagnosisResource.isEmpty) {
            showError(R.string.sade_error_message_unknown)
        } else {
            throw IllegalStateException("Unknown resource state: $diagnosisResource")
        }
    }

    /**
     * Sections are skipped according to startedFrom. The confirm button is enabled only once a
     * contact type is chosen, and its click listener is reattached on every call because
     * showProgress clears it.
     */
    fun showContent() {
        if (startedFrom != 4) {
            retailerContent.visibility = View.VISIBLE
        }
        if (startedFrom != 5) {
            diagnoseContent.visibility = View.VISIBLE
        }
        activitySubTitle.visibility = View.VISIBLE
        contactDivider.visibility = View.VISIBLE
        contactMethodTitle.visibility = View.VISIBLE
        contactMethodText.visibility = View.VISIBLE
        contactRadioGroup.visibility = View.VISIBLE
        contactRadioGroup.isEnabled = true
        confirmRetailerButton.isEnabled = chosenContactType != -1
        confirmRetailerButton.visibility = View.VISIBLE
        confirmRetailerButton.setText(R.string.action_confirm)
        confirmRetailerButton.setOnClickListener {
            // Without a stored user phone number, the dialog collects one before the order can
            // continue.
            if (viewModel.isUserPhoneNumberAvailable()) {
                startOrderSuccessActivity();
            } else {
                startSignUpWithPhoneNumber();
            }
        }
        progress.visibility = View.GONE
    }

    /**
     * Hides every section and disables the controls, then shows the error fragment, whose buttons
     * route back to onBackPressed through the callbacks above.
     */
    fun showError(@StringRes title: Int) {
        activitySubTitle.visibility = View.GONE
        retailerContent.visibility = View.GONE
        diagnoseContent.visibility = View.GONE
        contactDivider.visibility = View.GONE
        contactMethodTitle.visibility = View.GONE
        contactMethodText.visibility = View.GONE
        contactRadioGroup.visibility = View.GONE
        contactRadioGroup.isEnabled = false
        confirmRetailerButton.visibility = View.GONE
        confirmRetailerButton.isEnabled = false
        progress.visibility = View.GONE
        SadeErrorFragment.show(supportFragmentManager, title, R.string.sade_error_message_diagnosis_request)
    }

    /**
     * Clearing the click listener, as well as disabling the button, keeps a confirm from firing
     * while data is loading.
     */
    fun showProgress() {
        activitySubTitle.visibility = View.GONE
        retailerContent.visibility = View.GONE
        diagnoseContent.visibility = View.GONE
        contactDivider.visibility = View.GONE
        contactMethodTitle.visibility = View.GONE
        contactMethodText.visibility = View.GONE
        contactRadioGroup.visibility = View.GONE
        confirmRetailerButton.visibility = View.GONE
        contactRadioGroup.isEnabled = false
        confirmRetailerButton.isEnabled = false
        confirmRetailerButton.setOnClickListener(null)
        progress.visibility = View.VISIBLE
    }

    /**
     * The dialog is given the retailer's phone number. Its callback assumes a non-null entered
     * number, stores it through the repository, logs the event and then continues to the success
     * screen.
     */
    fun startSignUpWithPhoneNumber() {
        SignUpWithUserPhoneNumberDialog(this, sadeOrderDetails.retailerPhoneNumber) { dialog, _, phoneNumber ->
            dialog.dismiss()
            UnifiedAnalytics.onSadeConfirmUserPhone()
            viewModel.sadeRepository.storeUserPhoneNumber(phoneNumber!!)
            startOrderSuccessActivity()
        }.show()
    }

    /**
     * The choice is saved for the next visit before the handoff. contactViaWhatsApp is true only
     * for 0, so SMS and -1 both give false. finish keeps back navigation from returning here.
     */
    fun startOrderSuccessActivity() {
        viewModel.sadeContactTypePref.set(chosenContactType)
        sadeOrderDetails.contactViaWhatsApp = chosenContactType == 0
        OrderSuccessActivity.start(this, sadeOrderDetails);
        finish()
    }

    /**
     * Extra keys are prefixed with the class name so they stay distinct from other extras in the
     * same Intent.
     */
    companion object {
        @JvmField
        val EXTRA_ORDER_DETAILS = ConfirmOrderActivity::class.java.name + ".EXTRA_ORDER_DETAILS"
        @JvmField
        val EXTRA_STARTED_FROM = ConfirmOrderActivity::class.java.name + ".EXTRA_STARTED_FROM"

        @JvmStatic
        fun start(activity: Activity, orderDetails: SadeOrderDetails, startedFrom: Int) {
            val confirmIntent = Intent(activity, ConfirmOrderActivity::class.java)
                    .putExtra(EXTRA_ORDER_DETAILS, orderDetails)
                    .putExtra(EXTRA_STARTED_FROM, startedFrom)
            activity.startActivity(confirmIntent)
        }
    }
}
