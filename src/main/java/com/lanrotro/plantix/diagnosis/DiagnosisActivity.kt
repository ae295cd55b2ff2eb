package com.lanrotro.plantix.diagnosis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.lanrotro.plantix.core.BaseActivity
import com.lanrotro.plantix.ui.utils.doEnterActivityTransition
import com.lanrotro.plantix.util.FcmExecutors
import com.lanrotro.plantix.ui.utils.doExitActivityTransition
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the result of one diagnosis image: the overview with the detected pathogen and its
 * treatments. The fragment reads the arguments under "diagnosis_arguments".
 */
@AndroidEntryPoint(BaseActivity::class)
class DiagnosisActivity : Hilt_DiagnosisActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doEnterActivityTransition()
        val arguments = intent.extras?.let {
            BundleCompat.getParcelable(it, EXTRA_ARGUMENTS, DiagnosisArguments::class.java)
        } ?: throw IllegalStateException("No diagnosis arguments set.")
        // The crop results have their own screens; this one shows the overview or one pathogen.
        when (arguments) {
            is DiagnosisOverviewArguments, is PathogenDetectedArguments -> {
                // The fragments find their NavController through their view's parents (back, change
                // pathogen); the screens they open from there are activities.
                Navigation.setViewNavController(ActivityCompat.requireViewById<View>(this, android.R.id.content), NavController(this))
                if (savedInstanceState == null) {
                    val fragment = if (arguments is PathogenDetectedArguments) PathogenDetectedFragment() else DiagnosisOverviewFragment()
                    fragment.arguments = bundleOf(EXTRA_ARGUMENTS to arguments)
                    supportFragmentManager.beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .commit()
                }
            }
            is CropDetectedArguments -> {
                startActivity(FcmExecutors.createStartCropDetectedIntent(this, arguments.imageId))
                finish()
            }
            is CropGroupDetectedArguments -> {
                startActivity(FcmExecutors.createStartCropGroupDetectedIntent(this, arguments.imageId))
                finish()
            }
        }
    }

    fun navigateBack() {
        finishAfterTransition()
        doExitActivityTransition()
    }

    companion object {
        private const val EXTRA_ARGUMENTS = "diagnosis_arguments"

        fun getIntent(context: Context, arguments: DiagnosisArguments): Intent {
            return Intent(context, DiagnosisActivity::class.java)
                .putExtra(EXTRA_ARGUMENTS, arguments)
        }
    }
}
