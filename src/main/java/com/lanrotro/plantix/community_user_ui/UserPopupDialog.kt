/*
 * A Hilt DialogFragment that inflates its binding in onCreateView and observes the view model's
 * popup state with the view's lifecycle, so observation stops when the view is destroyed. Each
 * Success redraws the profile and sets the click handlers again from that state. Loading disables
 * follow, and Failure shows a network toast and closes the popup. The binding field is non-null
 * only between onCreateView and onDestroyView. The sign-in callback is held in a plain field that
 * show sets.
 */
package com.lanrotro.plantix.community_user_ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import coil.load
import coil.transform.CircleCropTransformation
import com.lanrotro.plantix.adaptive_image.AdaptiveSize
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.community_user_ui.databinding.DialogUserPopupBinding
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.community.CommunityUserRank
import com.lanrotro.plantix.res.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Popup showing another user's profile with a follow button. The button stays disabled until the
 * profile has loaded and is hidden on the own profile; a signed-out user is sent to sign in.
 */
@AndroidEntryPoint(DialogFragment::class)
class UserPopupDialog : Hilt_UserPopupDialog() {

    private val viewModel: UserPopupViewModel by viewModels()
    private var binding: DialogUserPopupBinding? = null
    /**
     * Set only by show; it may be null, and then the invoke is skipped.
     */
    private var onSignInRequired: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before content is added, and the fragment's view
            // becomes the dialog's content only after this point.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment machinery adds the view to the dialog.
        return DialogUserPopupBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local non-null copy that the observer and click listeners capture.
        val binding = binding ?: return
        binding.dialogUserPopupClose.setOnClickListener { dismiss() }
        // Disabled until the first Success, so follow cannot be tapped before the profile is
        // known.
        binding.dialogUserPopupFollowBtn.isEnabled = false
        viewModel.popupStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Loading -> binding.dialogUserPopupFollowBtn.isEnabled = false
                is Success -> bindState(binding, state.data)
                is Failure -> {
                    Toast.makeText(requireContext(), R.string.error_generic_network, Toast.LENGTH_LONG).show()
                    // The popup closes after any failure, so there is no retry inside it.
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun bindState(binding: DialogUserPopupBinding, state: UserPopupViewModel.UserPopupViewState) {
        val profile = state.popupProfile
        // Built from the signed-in user's language code and used for capitalising the name and for
        // naming languages and the country.
        val displayLocale = Locale(viewModel.myUserLanguage)
        // Only the first character is title-cased with that locale, so "maria" becomes "Maria"; an
        // empty name stays empty.
        binding.dialogUserPopupUserName.text = profile.name.replaceFirstChar { it.titlecase(displayLocale) }
        binding.dialogUserPopupUserRank.setText(
            CommunityUserRankPresentation.get(CommunityUserRank.getRankByValue(profile.rank)).nameRes
        )
        binding.dialogUserPopupUserReputation.text = profile.reputation.toString()
        binding.dialogUserPopupUserReputation.isVisible = true
        binding.dialogUserPopupUserReputationBackground.isVisible = true

        // Only languages the community supports are listed, named in the own user's language.
        val communityLanguages = viewModel.communityLanguages
        // Keeps order and drops empty, unsupported and repeated codes. For example, "en" plus ["",
        // "hi", "en", "xx"] with community languages ["en", "hi"] gives ["en", "hi"], which is
        // shown as two display names joined by ", ".
        val languages = (listOf(profile.language) + profile.additionalLanguages)
            .filter { it.isNotEmpty() && communityLanguages.contains(it) }
            .distinct()
        binding.dialogUserPopupUserLanguages.text =
            languages.joinToString(", ") { Locale(it).getDisplayLanguage(displayLocale) }
        // With no languages left, the text is empty and the view is disabled.
        binding.dialogUserPopupUserLanguages.isEnabled = languages.isNotEmpty()

        // An empty country code gives an empty name, which hides the divider below.
        val country = Locale("", profile.country).getDisplayCountry(displayLocale)
        binding.dialogUserPopupUserLocation.text = country
        binding.dialogUserPopupUserLocationDivider.isVisible = country.isNotEmpty()

        // The same pixel size is used for width and height, so a square thumbnail is requested.
        val size = AdaptiveSize.THUMB.pxSize
        val imageUri = AdaptiveUrl(profile.imageUrl).getUri(size, size)
        // Without a usable URI, the default icon is set directly and nothing is loaded.
        if (imageUri == null) {
            binding.dialogUserPopupUserImage.setImageResource(R.drawable.ic_profile_default_no_frame)
        } else {
            // Coil loads the image asynchronously. It shows a grey circle while loading, crops the
            // result to a circle, and falls back to the default icon on error.
            binding.dialogUserPopupUserImage.load(imageUri) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.circle_pale_grey)
                error(R.drawable.ic_profile_default_no_frame)
            }
        }

        // On the own profile the button is hidden, but it is still enabled and its listener is
        // still set.
        binding.dialogUserPopupFollowBtn.isVisible = !state.isMyProfile
        binding.dialogUserPopupFollowBtn.isEnabled = true
        binding.dialogUserPopupFollowBtn.setText(
            if (state.isFollowingUser) R.string.profile_action_unfollow else R.string.profile_action_follow
        )
        // Signed-in users can block, or unblock, every profile but their own.
        binding.dialogUserPopupBlockBtn.isVisible = viewModel.hasProfile && !state.isMyProfile
        binding.dialogUserPopupBlockBtn.setText(
            if (profile.isBlocked) R.string.action_unblock_user else R.string.action_block_user
        )
        // Acts on the profile from the state at bind time. Unblocking happens at once and closes
        // the popup. Blocking first asks for confirmation and closes only after the user confirms.
        binding.dialogUserPopupBlockBtn.setOnClickListener {
            if (profile.isBlocked) {
                viewModel.unblockUser()
                dismiss()
            } else {
                BlockUserDialog.show(requireContext(), profile.name) {
                    viewModel.blockUser()
                    dismiss()
                }
            }
        }
        // A signed-out user gets a toast, the sign-in callback and a closed popup. Otherwise the
        // tap toggles following according to the state at bind time, and the view model's next
        // state rebinds the button.
        binding.dialogUserPopupFollowBtn.setOnClickListener {
            when {
                !viewModel.hasProfile -> {
                    Toast.makeText(requireContext(), R.string.error_sign_in_required, Toast.LENGTH_LONG).show()
                    onSignInRequired?.invoke()
                    dismiss()
                }
                state.isFollowingUser -> viewModel.stopFollowingUser()
                else -> viewModel.startFollowingUser()
            }
        }
    }

    companion object {
        private const val ARG_USER_ID = "ARG_USER_ID"
        private const val TAG = "UserPopupDialog"

        @JvmStatic
        fun show(activity: FragmentActivity, userId: String, onSignInRequired: () -> Unit) {
            UserPopupDialog().apply {
                arguments = bundleOf(ARG_USER_ID to userId)
                this.onSignInRequired = onSignInRequired
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
