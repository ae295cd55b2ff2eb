package com.lanrotro.plantix.debug.activities

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.databinding.ActivityDebugButtonsBinding

/**
 * Buttons in their enabled and disabled states, once on the theme's background and twice on white.
 */
class DebugButtonColorsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDebugButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonsContentWhiteOne.setBackgroundColor(Color.WHITE)
        binding.buttonsContentWhiteTwo.setBackgroundColor(Color.WHITE)
        listOf(binding.buttonsContent, binding.buttonsContentWhiteOne, binding.buttonsContentWhiteTwo)
            .forEach { addButtons(it) }
    }

    private fun addButtons(container: LinearLayoutCompat) {
        container.orientation = LinearLayout.VERTICAL
        container.addView(MaterialButton(this).apply { text = "Enabled" })
        container.addView(MaterialButton(this).apply {
            text = "Disabled"
            isEnabled = false
        })
        container.addView(MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = "Outlined"
        })
        container.addView(MaterialButton(this, null, com.google.android.material.R.attr.borderlessButtonStyle).apply {
            text = "Text"
        })
    }
}
