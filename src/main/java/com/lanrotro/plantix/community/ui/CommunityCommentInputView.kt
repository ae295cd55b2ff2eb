/*
 * A comment composer that stays a single hinted field until expand() reveals a character counter,
 * user chips for tagging and attached images. The host supplies the callbacks and does the
 * sending. The send button passes the field and image lists to the edit or new-comment callback
 * depending on isInCommentEditMode, which startEdit sets and collapse clears. Every text change
 * runs checkCommentInput, which keeps the send button and counter in step with the trimmed text.
 * collapse() resets text, images, edit mode and focus in one step.
 */
package com.lanrotro.plantix.community.ui

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.chip.Chip
import com.lanrotro.plantix.community.adapter.CreateCommentImageAdapter
import com.lanrotro.plantix.community.databinding.PostDetailsCommentInputBinding
import com.lanrotro.plantix.domain.community.CommunityTagType
import com.lanrotro.plantix.domain.community.Image
import com.lanrotro.plantix.domain.community.TextReplacement
import com.lanrotro.plantix.domain.community.UserProfile
import com.lanrotro.plantix.post_ui.inapplink.autocomplete.TagsSource
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.setStartIconGravity
import com.lanrotro.plantix.ui.utils.showKeyboard

class CommunityCommentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the bound children are laid out directly by this
     * ConstraintLayout.
     */
    private val binding: PostDetailsCommentInputBinding =
        PostDetailsCommentInputBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The adapter reports whether any images remain; the strip is animated and toggled only when
     * its visibility actually changes, so repeated reports cause no extra transitions.
     */
    private val attachedImagesAdapter = CreateCommentImageAdapter { hasImages ->
        if (binding.attachedImages.isVisible != hasImages) {
            TransitionManager.beginDelayedTransition(
                this@CommunityCommentInputView, AutoTransition()
            )
            binding.attachedImages.isVisible = hasImages
        }
    }
    private val userChipsAdapter = ChipAdapter()

    /**
     * The start icon reads this to choose between opening attachments and focusing the field;
     * expand() and collapse() keep it in step with the extra views they show or hide.
     */
    var isExpanded = false

    /**
     * Selects which send callback fires; startEdit sets it and collapse clears it, so the next
     * send after a collapse is a new comment.
     */
    var isInCommentEditMode = false

    val isInputFocused: Boolean
        get() = binding.commentInput.hasFocus()

    var onAttachButtonClicked: () -> Unit = {}
    /**
     * Receives this view and the tag-aware field so the host can read the tagged text and later
     * show progress or collapse.
     */
    var onSendNewCommentClicked: (
        commentInputView: CommunityCommentInputView,
        commentInput: AutoCompleteTagEditText,
        imageAttachments: List<Image>,
    ) -> Unit = { _, _, _ -> }

    /**
     * Receives the edit-mode payload, which also carries the images removed from the set that
     * startEdit loaded.
     */
    var onSendEditedCommentClicked: (
        commentInputView: CommunityCommentInputView,
        commentInput: AutoCompleteTagEditText,
        imageAttachments: List<Image>,
        removedImageAttachments: List<Image>,
    ) -> Unit = { _, _, _, _ -> }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // Only top and bottom padding change (8dp and 12dp); left and right keep their current
        // values.
        val verticalPadding = 8.dpToPx.toInt()
        val bottomPadding = 12.dpToPx.toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, bottomPadding)

        binding.userChips.adapter = userChipsAdapter
        binding.attachedImages.adapter = attachedImagesAdapter
        binding.commentInputLayout.setStartIconGravity(Gravity.TOP)
        // When collapsed, the icon focuses the field instead; the keyboard is requested on the
        // next animation frame, after focus has been taken.
        binding.commentInputLayout.setStartIconOnClickListener {
            if (isExpanded) {
                onAttachButtonClicked()
            } else {
                binding.commentInput.requestFocus()
                postOnAnimation {
                    binding.commentInput.showKeyboard()
                }
            }
        }
        binding.sendButton.setOnClickListener {
            if (isInCommentEditMode) {
                onSendEditedCommentClicked(
                    this,
                    binding.commentInput,
                    attachedImagesAdapter.getAllImages(),
                    attachedImagesAdapter.getRemovedImages(),
                )
            } else {
                onSendNewCommentClicked(
                    this,
                    binding.commentInput,
                    attachedImagesAdapter.getAllImages(),
                )
            }
        }
        binding.commentInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                // Runs after every edit, including setText in startEdit and the null text set by
                // collapse, so the counter and send state always follow the content.
                override fun afterTextChanged(s: Editable?) {
                    checkCommentInput()
                }
            }
        )
        // 2500 is the maximum number of characters of a comment.
        binding.inputCount.text = resources.getString(
            R.string.community_characters_count, 0, 2500
        )
        // Caps the field at 17% of screen height, e.g. 340 px on a 2000 px tall screen; longer
        // text scrolls inside it.
        binding.commentInput.setMaxHeight((resources.displayMetrics.heightPixels * 0.17f).toInt())
    }

    fun addTagDataSource(tagsSource: TagsSource) {
        binding.commentInput.addTagSource(tagsSource)
    }

    fun bindUsers(profiles: List<UserProfile>) {
        userChipsAdapter.setUsers(profiles)
    }

    /**
     * Edit mode is set before the text and images are loaded, the cursor goes to the end, and
     * expand() is posted so it runs after the current work on the UI thread. If the view is
     * already expanded, expand() returns early and the views keep their state.
     */
    fun startEdit(
        text: String,
        textLinks: List<TextReplacement>,
        attachedImages: List<Image>
    ) {
        isInCommentEditMode = true
        attachedImagesAdapter.setImages(attachedImages)
        binding.commentInput.setText(text, textLinks)
        binding.commentInput.setSelection(text.length)
        binding.commentInput.requestFocus()
        post {
            expand()
        }
    }

    /**
     * Returns early if already expanded. Chips show only when users were bound and images only
     * when some are attached, and any leftover progress indicator is hidden.
     */
    fun expand() {
        if (isExpanded) return
        isExpanded = true
        TransitionManager.beginDelayedTransition(this, AutoTransition())
        binding.inputCount.isVisible = true
        binding.sendProgress.isVisible = false
        binding.userChips.isVisible = userChipsAdapter.getCount() > 0
        binding.attachedImages.isVisible = attachedImagesAdapter.itemCount > 0
        binding.commentInput.setHint(R.string.post_content_answer_hint_extended)
        binding.commentInput.requestLayout()
    }

    /**
     * Returns early if already collapsed. Clearing the text fires the watcher, so the counter
     * drops to 0 and send is disabled; clearing the adapter and focus leaves the view ready for a
     * fresh comment.
     */
    fun collapse() {
        if (!isExpanded) return
        isExpanded = false
        isInCommentEditMode = false
        TransitionManager.beginDelayedTransition(this, AutoTransition())
        binding.inputCount.isVisible = false
        binding.userChips.isVisible = false
        binding.attachedImages.isVisible = false
        binding.sendProgress.isVisible = false
        binding.commentInput.text = null
        binding.commentInput.setHint(R.string.post_content_answer_hint)
        binding.commentInput.requestLayout()
        attachedImagesAdapter.clearAll()
        findFocus()?.clearFocus()
    }

    /**
     * Each Uri is wrapped as an AddedCommentImage; an empty list changes nothing visible.
     */
    fun addAnswerImages(imageUris: List<Uri>) {
        attachedImagesAdapter.addImage(imageUris.map { AddedCommentImage(it) })
        if (!binding.attachedImages.isVisible && imageUris.isNotEmpty()) {
            TransitionManager.beginDelayedTransition(this, AutoTransition())
            binding.attachedImages.isVisible = true
        }
    }

    /**
     * Enabling does not by itself enable send: it also needs non-blank trimmed text.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.commentInputLayout.isEnabled = enabled
        binding.sendButton.isEnabled = enabled && getInputText().isNotEmpty()
        binding.userChips.isEnabled = enabled
        attachedImagesAdapter.setEnabled(enabled)
    }

    /**
     * Blocking collapses the view, removes elevation and hint and disables it. Unblocking rechecks
     * the input and restores the 4dp elevation and default hint; setEnabled then derives the send
     * state again.
     */
    fun disableByUserBlock(isBlocked: Boolean) {
        if (isBlocked) {
            collapse()
        } else {
            checkCommentInput()
        }
        elevation = if (isBlocked) 0f else 4.dpToPx
        isEnabled = !isBlocked
        binding.commentInput.hint =
            if (isBlocked) null else resources.getString(R.string.post_content_answer_hint)
    }

    fun showProgress() {
        binding.sendProgress.isVisible = true
    }

    fun dismissProgress() {
        binding.sendProgress.isVisible = false
    }

    /**
     * Example: "  hi  " trims to "hi", shows 2 of 2500 and enables send. Past 2500 characters the
     * counter turns to the error colour; the limit only affects the colour here.
     */
    fun checkCommentInput() {
        val inputText = getInputText()
        binding.sendButton.isEnabled = inputText.isNotEmpty()
        binding.inputCount.text = context.getString(
            R.string.community_characters_count, inputText.length, 2500
        )
        binding.inputCount.setTextColor(
            if (inputText.length > 2500) {
                ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_error)
            } else {
                ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_on_surface_variant)
            }
        )
    }

    /**
     * Trimmed, so whitespace-only text counts as empty and the counter ignores leading and
     * trailing spaces.
     */
    private fun getInputText(): String {
        return binding.commentInput.text.toString().trim()
    }

    /**
     * Shows one chip per bound user; tapping a chip appends that user's tag to the comment field.
     */
    private inner class ChipAdapter : SingleLineFilterChipsGroup.Adapter() {
        private val users = mutableListOf<UserProfile>()

        /**
         * Copies the given users into its own list and redraws every chip.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setUsers(users: List<UserProfile>) {
            this.users.clear()
            this.users.addAll(users)
            notifyDataSetChanged()
        }

        /**
         * The id comes from the user's uid, so a chip is identified by its user rather than by its
         * position.
         */
        override fun getChipId(position: Int): Int {
            return users[position].uid.hashCode()
        }

        override fun getCount(): Int {
            return users.size
        }

        /**
         * A reused chip gets new text and a new listener, so it always tags the user now at this
         * position. The label is the user tag token followed by the name.
         */
        override fun getChip(position: Int, reuseView: Chip?, parent: ViewGroup): Chip {
            val chip = reuseView ?: createChip(parent)
            val user = users[position]
            chip.text = CommunityTagType.USER.token + user.name
            chip.setOnClickListener {
                binding.commentInput.appendUserTag(user)
            }
            return chip
        }

        fun createChip(parent: ViewGroup): Chip {
            return LayoutInflater.from(parent.context)
                .inflate(com.lanrotro.plantix.community.R.layout.community_filter_chip_template, parent, false) as Chip
        }
    }

    companion object

}
