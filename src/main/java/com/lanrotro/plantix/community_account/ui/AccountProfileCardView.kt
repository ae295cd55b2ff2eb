/*
 * Shows the account card with a name, a description, an avatar and one button, filled either from
 * a signed-in profile by bind or with the signed-out prompt by bindAsNoProfile. Both bind methods
 * write into the same inflated layout, so calling one after the other replaces the texts, the
 * avatar image and the button label. The click callback is wired to the whole card and to its
 * button, and clearing it disables both. Hilt injects the capitalizer, which bind needs before it
 * runs.
 */
package com.lanrotro.plantix.community_account.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community_account.databinding.AccountProfileCardBinding
import com.lanrotro.plantix.domain.common.usecase.CapitalizeStringUseCase
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.applyPadding
import com.lanrotro.plantix.ui.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.lanrotro.plantix.community_account.R as AccountR
import com.lanrotro.plantix.ui.R as RCommonUi

@AndroidEntryPoint(ConstraintLayout::class)
class AccountProfileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_AccountProfileCardView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var capitalizeString: CapitalizeStringUseCase

    /**
     * Both listeners read the property when clicked instead of capturing value, so replacing one
     * non-null callback with another takes effect at once.
     */
    var onButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                setOnClickListener { onButtonClicked?.invoke() }
                binding.accountCardButton.setOnClickListener { onButtonClicked?.invoke() }
            } else {
                binding.accountCardButton.setOnClickListener(null)
                binding.accountCardButton.isClickable = false
                // setOnClickListener makes a view clickable again, so isClickable has to be reset
                // after it, not before.
                setOnClickListener { }
                isClickable = false
            }
        }

    /**
     * Inflated with this view as parent, so the layout's views are attached into the card itself.
     */
    private val binding: AccountProfileCardBinding =
        AccountProfileCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyPadding(16.dpToPx.toInt())
        // The outline follows the background drawable, so the 2 dp elevation shadow takes the
        // shape of the card background.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        elevation = 2.dpToPx.toFloat()
        setBackgroundResource(AccountR.drawable.account_card_backround)
    }

    /**
     * Signed-out state: placeholder name, sign-up text, a tinted create-profile icon and a sign-in
     * label on the button.
     */
    fun bindAsNoProfile() {
        binding.accountCardUserName.setText(R.string.profile_title_name_placeholder)
        binding.accountCardUserDescription.setText(R.string.sign_up_activity_title)
        binding.accountCardUserAvatar.backgroundTintList = ContextCompat.getColorStateList(
            context, RCommonUi.color.colorPrimaryVeryLight
        )
        binding.accountCardUserAvatar.setImageResource(AccountR.drawable.vec_account_card_create_profile)
        binding.accountCardButton.setText(R.string.action_sign_in)
    }

    fun bind(userProfile: UserProfile) {
        binding.accountCardUserName.text = capitalizeString.invoke(userProfile.name)
        binding.accountCardUserDescription.text = userProfile.description

        // The profile image URL is turned into a thumbnail-size URI before loading.
        val imageUri: Uri? = AdaptiveUrl(userProfile.imageUrl).getUri(AdaptiveSize.THUMB)
        val imageLoader = Coil.imageLoader(binding.accountCardUserAvatar.context)
        val request = ImageRequest.Builder(binding.accountCardUserAvatar.context)
            .data(imageUri)
            .target(binding.accountCardUserAvatar).apply {
                error(R.drawable.ic_user_profile_default_primary)
                // Reusing the avatar already shown as placeholder keeps it visible while a new
                // image loads on rebind, instead of flashing the default icon.
                if (binding.accountCardUserAvatar.drawable != null) {
                    placeholder(binding.accountCardUserAvatar.drawable)
                } else {
                    placeholder(R.drawable.ic_user_profile_default_primary)
                }
            }.build()
        // Loading runs asynchronously, so bind returns before the avatar appears.
        imageLoader.enqueue(request)

        binding.accountCardButton.setText(R.string.action_edit)
    }
}
