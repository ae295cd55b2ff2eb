/*
 * Shows a full-screen, frameless dialog of numbered photo tips and, on closing, shrinks and fades
 * its content toward the screen centre of a view the caller picks. The companion's show measures
 * that view and passes its centre as fragment arguments, which onViewCreated reads back. The back
 * button and the dialog's button both go through dismissDialog. dismissDialog logs the close once,
 * then either dismisses at once or runs the animation, whose end closes the dialog.
 */
package com.lanrotro.plantix.diagnosis_camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lanrotro.plantix.diagnosis_camera.databinding.DialogPhotoGuidelineBinding
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class PhotoGuidelineDialog : Hilt_PhotoGuidelineDialog(R.layout.dialog_photo_guideline) {

    val binding by viewBinding(DialogPhotoGuidelineBinding::bind)
    private var dismissCenterX: Float = 0f
    private var dismissCenterY: Float = 0f
    /**
     * Set on the first close so a second trigger, such as a tap during the animation, neither logs
     * again nor starts another animation.
     */
    private var isDismissing = false

    @Inject
    lateinit var analyticsService: AnalyticsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme chosen here is the one passed to the ComponentDialog built in onCreateDialog.
        setStyle(STYLE_NO_FRAME, R.style.CameraGuideLineStyle)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ComponentDialog(requireContext(), theme).apply {
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dismissDialog()
                    // The callback removes itself after one use, so later back presses go to other
                    // callbacks or the default handling instead of this one.
                    this.remove()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locale = Locale.getDefault()
        // Formatting with the default locale lets the tip numbers use that locale's digits.
        binding.dialogPhotoGuidelineNumberTip1.text = String.format(locale, "%d.", 1)
        binding.dialogPhotoGuidelineNumberTip2.text = String.format(locale, "%d.", 2)
        binding.dialogPhotoGuidelineNumberTip3.text = String.format(locale, "%d.", 3)
        binding.dialogPhotoGuidelineBtn.setOnClickListener {
            dismissDialog()
        }

        // Missing arguments give 0, which dismissDialog reads as no target and answers with a
        // plain dismiss.
        dismissCenterX = arguments?.getFloat(ARG_DISMISS_CENTER_X, 0f) ?: 0f
        dismissCenterY = arguments?.getFloat(ARG_DISMISS_CENTER_Y, 0f) ?: 0f

    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so setting MATCH_PARENT here makes the dialog fill the
        // screen.
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@PhotoGuidelineDialog, tag)
            // commitAllowingStateLoss lets the dialog show even after the activity has saved its
            // state, but the add may then be lost if that state is restored.
            commitAllowingStateLoss()
        }
    }

    fun dismissDialog() {
        if (isDismissing) return
        isDismissing = true

        analyticsService.onDiagnosisCloseDiagnosisDialog()

        // A zero in either coordinate counts as no target, so the dialog closes without animation.
        if (dismissCenterX == 0f || dismissCenterY == 0f) {
            requireDialog().dismiss()
        } else {
            dismissAnimated(dismissCenterX, dismissCenterY)
        }
    }

    fun dismissAnimated(x: Float, y: Float) {
        // "x" and "y" set the view's left and top, so half the size is subtracted to aim its
        // middle at the target. For example, a 1080×1920 root and a target at (900, 1700) end at x
        // 360 and y 740.
        val transX: Float = x - (binding.root.width / 2)
        val transY: Float = y - (binding.root.height / 2)

        val scaleXAnimator = ObjectAnimator.ofFloat(binding.root,"scaleX", 0.0f)
        // Only the scale animators get an explicit 300 ms; the others keep ObjectAnimator's
        // default duration.
        scaleXAnimator.duration = 300
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.root, "scaleY", 0.0f)
        scaleYAnimator.duration = 300
        val transXAnimator = ObjectAnimator.ofFloat(binding.root, "x", transX)
        val transYAnimator = ObjectAnimator.ofFloat(binding.root, "y", transY)
        val alphaAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 0f)

        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator, transXAnimator, transYAnimator, alphaAnimator)
            interpolator = FastOutSlowInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dialog?.dismiss()
                }
                override fun onAnimationCancel(animation: Animator) {
                    // Routing cancel to the end handler means the dialog still closes if the
                    // animation is cancelled.
                    this.onAnimationEnd(animation)
                }
            })
            start()
        }
    }

    companion object {
        private const val ARG_DISMISS_CENTER_X = "ARG_DISMISS_CENTER_X"
        private const val ARG_DISMISS_CENTER_Y = "ARG_DISMISS_CENTER_Y"

        @JvmStatic
        fun show(activity: AppCompatActivity, dismissTarget: View) {
            val fragment = PhotoGuidelineDialog()
            val dismissLocation = Rect()
            // The rectangle is in window coordinates and covers only the visible part of the view.
            dismissTarget.getGlobalVisibleRect(dismissLocation)
            fragment.arguments = bundleOf(
                ARG_DISMISS_CENTER_X to dismissLocation.centerX().toFloat(),
                ARG_DISMISS_CENTER_Y to dismissLocation.centerY().toFloat()
            )
            // This calls the overridden show, which adds the fragment with
            // commitAllowingStateLoss.
            fragment.show(activity.supportFragmentManager, "PHOTO_GUIDE_LINE")
        }
    }
}
