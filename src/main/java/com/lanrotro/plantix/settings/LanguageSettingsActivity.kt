package com.lanrotro.plantix.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrotro.plantix.base.activities.LaunchActivity
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.languages_ui.adapter.LanguageSelectionItemsAdapter
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.settings.databinding.ActivityLanguageSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user change the app language. After a change the screen closes, and the screens
 * below are recreated so their texts show in the new language.
 */
@AndroidEntryPoint(BaseActivity::class)
class LanguageSettingsActivity : Hilt_LanguageSettingsActivity() {

    private val viewModel: LanguageSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLanguageSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.main_settings_language)

        val adapter = LanguageSelectionItemsAdapter { item -> viewModel.selectLanguage(item.languageIso) }
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = adapter
        viewModel.languageItems.observe(this) { items -> adapter.setItems(items) }
        viewModel.languageChanged.observe(this) {
            // Restarts the task from the launch screen, so every screen is built in the new language.
            startActivity(
                Intent(this, LaunchActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context): Intent = Intent(context, LanguageSettingsActivity::class.java)
    }
}
