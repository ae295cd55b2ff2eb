/*
 * A search box view that inflates its own layout and forwards the user's input to an optional
 * QueryListener. Every text edit fires afterQueryChanged. The keyboard's search action fires
 * onSendQuery and hides the keyboard. The end icon, or a call to stopQuery, fires onStopQuerying
 * and then clears the text. Clearing goes through setText, which also runs the text watcher, so a
 * listener sees the stop followed by an empty-string query change.
 */
package com.lanrotro.plantix.ui.legacy

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.databinding.ActionbarSearchBarM3Binding
import com.lanrotro.plantix.ui.utils.UiUtils

/**
 * An action bar component that shows a text search box.
 */
class ActionbarSearchBoxM3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TextView.OnEditorActionListener {

    private val binding: ActionbarSearchBarM3Binding
    /**
     * Can be set or replaced at any time. Every callback is called through a safe call, so events
     * are dropped while it is null.
     */
    var queryListener: QueryListener? = null
    val searchInputLayout: TextInputLayout
        get() = binding.searchInputLayout

    val searchInput: TextInputEditText
        get() = binding.searchInput

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout as a child of this FrameLayout.
        binding = ActionbarSearchBarM3Binding.inflate(inflater, this, true)
        isFocusable = true
        isFocusableInTouchMode = true
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ActionbarSearchBox, defStyle, 0)
            // The hint is only overwritten when the attribute is present, so otherwise the hint
            // from the layout stays.
            if (typedArray.hasValue(R.styleable.ActionbarSearchBox_searchBox_hint)) {
                binding.searchInput.hint = typedArray.getString(R.styleable.ActionbarSearchBox_searchBox_hint)
            }
            typedArray.recycle()
        }

        // A tap anywhere on the inflated root moves focus into the text field.
        binding.root.setOnClickListener {
            binding.searchInput.requestFocus()
        }
        binding.searchInput.setOnEditorActionListener(this)
        binding.searchInputLayout.setEndIconOnClickListener { stopQuery() }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // A null editable is passed on as an empty string, because the listener's query
                // parameter is non-null.
                queryListener?.afterQueryChanged(binding.searchInput, editable?.toString() ?: "")
            }
        })
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is consumed. Returning false for any other action leaves it to
        // the default editor handling.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            queryListener?.onSendQuery(binding.searchInput, v.text?.toString())
            UiUtils.hideKeyboard(v)
            true
        } else {
            false
        }
    }

    /**
     * With false, onStopQuerying is skipped, but clearing the text still reports an empty query
     * through afterQueryChanged.
     */
    fun stopQuery(notifyListener: Boolean = true) {
        if (notifyListener) {
            queryListener?.onStopQuerying(binding.searchInput)
        }
        binding.searchInput.setText(null)
    }

    interface QueryListener {
        fun onSendQuery(searchInput: TextInputEditText, query: CharSequence?)
        fun afterQueryChanged(searchInput: TextInputEditText, query: CharSequence)
        fun onStopQuerying(searchInput: TextInputEditText)
    }
}
