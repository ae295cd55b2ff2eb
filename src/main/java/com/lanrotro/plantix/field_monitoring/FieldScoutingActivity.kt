package com.lanrotro.plantix.field_monitoring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.lanrotro.plantix.navigation.FieldMonitoringNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The field scouting guide: why to scout, how to do it and what to do on a find; its action
 * button opens the camera for a health check.
 */
@AndroidEntryPoint(PestScoutingBaseActivity::class)
class FieldScoutingActivity : Hilt_FieldScoutingActivity() {

    @Inject
    lateinit var navigation: FieldMonitoringNavigation

    private val viewModel: FieldMonitoringViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showGuide(
            R.string.pathogen_trends_field_scouting_title,
            listOf(
                R.layout.field_scouting_why_is_important_item,
                R.layout.field_scouting_how_to_do_item,
                R.layout.field_scouting_take_action_item,
            ),
            viewModel,
        )
        binding.content.findViewById<View>(R.id.diagnosis_button)!!.setOnClickListener { navigation.navigateToCamera(this) }
    }

    companion object {
        fun getStartIntent(context: Context): Intent = Intent(context, FieldScoutingActivity::class.java)
    }
}
