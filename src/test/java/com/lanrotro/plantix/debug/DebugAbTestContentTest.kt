/*
 * Builds debug list items through an anonymous DebugContentFactory whose builder adds one AB test
 * variant. The first test triggers the button's click listener, then reads the preferences and a
 * rebuilt head item to see the variant stored and marked active. The second test drives
 * TextInputDialog, whose callback returns an error text to show, or null after dismissing the
 * dialog itself.
 */
package com.lanrotro.plantix.debug

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.debug.adapter.DebugContentFactory
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder
import com.lanrotro.plantix.debug.model.DebugButtonItem
import com.lanrotro.plantix.debug.model.DebugHeadItem
import com.lanrotro.plantix.debug_drawer.dialog.TextInputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * An AB test variant of the QA screen is set by its button and then shown as active; the
 * debug text dialog keeps itself open with the error its callback answers.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DebugAbTestContentTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The preferences file passed to the builder; the tests clear and read the ab_test_x key in
     * it.
     */
    private val prefs = context.getSharedPreferences("GartenBank", Context.MODE_PRIVATE)

    /**
     * Only the built items are returned, and every call builds them anew, so a later call reflects
     * whatever the preferences then hold.
     */
    private fun variantItems(onChoose: (String, String) -> Unit) = object : DebugContentFactory(context) {
        override val listHead = "Test"
        override val itemsBuilder = DebugItemListBuilder().apply {
            addAbTestVariantContent("variant_a", "ab_test_x", "Variant A", "<b>A</b>", prefs, onChoose)
        }
    }.itemsBuilder.build()

    @Test
    fun setButtonStoresVariantAndMarksItActive() {
        // commit finishes the removal before the items are built, so no value left by an earlier
        // run can mark the variant active.
        prefs.edit().remove("ab_test_x").commit()
        var chosen = ""
        val items = variantItems { title, _ -> chosen = title }
        assertFalse(items.filterIsInstance<DebugHeadItem>().single().head.endsWith("(Active)"))

        // Any View will do as the click argument.
        items.filterIsInstance<DebugButtonItem>().single().onClickListener.onClick(View(context))

        assertEquals("variant_a", prefs.getString("ab_test_x", null))
        assertEquals("Variant A", chosen)
        // A fresh build after the click ends its head with "(Active)" because ab_test_x now holds
        // "variant_a".
        assertTrue(variantItems { _, _ -> }.filterIsInstance<DebugHeadItem>().single().head.endsWith("(Active)"))
    }

    @Test
    fun textInputDialogShowsErrorUntilInputIsAccepted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // For text that is not a number the callback returns an error and keeps the dialog; for a
        // number it dismisses the dialog and returns null.
        val dialog = TextInputDialog.show(activity, title = "Id", hint = "id") { dialog, text ->
            if (text.toIntOrNull() == null) "Not a number." else null.also { dialog.dismiss() }
        }
        val input = dialog.findViewById<TextInputEditText>(R.id.debug_text_input)!!
        val button = dialog.findViewById<MaterialButton>(R.id.button)!!

        input.setText("abc")
        button.performClick()
        // Idling the main looper lets the work posted by the click run before the checks.
        ShadowLooper.idleMainLooper()
        // "abc" fails toIntOrNull, so the layout shows the error and the dialog stays open.
        assertEquals("Not a number.", dialog.findViewById<TextInputLayout>(R.id.debug_text_layout)!!.error)
        assertTrue(dialog.isShowing)

        input.setText("42")
        button.performClick()
        ShadowLooper.idleMainLooper()
        // "42" parses, so the callback has dismissed the dialog.
        assertFalse(dialog.isShowing)
    }
}
