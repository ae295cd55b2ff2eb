package com.lanrotro.plantix.diagnosis

import android.Manifest
import android.content.Intent
import android.widget.FrameLayout
import androidx.core.os.BundleCompat
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.diagnosis.databinding.DiagnosisOverviewResultItemBinding
import com.lanrotro.plantix.diagnosis.delegate.CropDetectedPathogenItemDelegate
import com.lanrotro.plantix.diagnosis.model.CropDetectedCommunityItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedPathogenItem
import com.lanrotro.plantix.diagnosis.model.CropDetectedResultCountItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewResultItem
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest
import com.lanrotro.plantix.diagnosis_camera.HealthCheckTest.Companion.waitFor
import com.lanrotro.plantix.diagnosis_camera.MediaStoreStandIn
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.useTestWorkManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

/**
 * Crop-only results: when the server names the crop but is unsure of the pathogen, the result
 * opens the crop-detected screen with the crop's candidates; the one the user picks becomes the
 * image's diagnosis. When it names a group of look-alike crops, the user picks the crop first.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CropDetectedTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    /**
     * A getter, so the entry point is looked up on every access, only after the application's Hilt
     * graph exists.
     */
    private val repository get() = EntryPointAccessors.fromApplication(app, CropDetectedViewModel.Dependencies::class.java).diagnosisImageRepository()

    @Before
    fun setUp() {
        server = StandInServer.start()
        MediaStoreStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.useTestWorkManager()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun unsureResultListsTheCropsPathogensAndKeepsThePickedOne() {
        val names = mapOf(100321 to "Late Blight", 100322 to "Early Blight", 100323 to "Leaf Mold", 100324 to "Septoria")
        // Four candidates: the most likely one has less than half the server's confidence.
        server.store.table("crop_pathogens")["TOMATO"] = names.keys.toList()
        names.forEach { (id, name) -> server.store.table("pathogens")[id.toString()] = HealthCheckTest.pathogen(id, name, Crop.TOMATO) }

        val (imageId, started) = openFromResult(HealthCheckTest.takeAndUploadPhoto(app))
        assertEquals(CropDetectedActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CropDetectedActivity::class.java, started).setup().get()
        // Items arrive after loading, so the test waits until at least one pathogen row exists.
        waitFor { screen.adapter.items!!.any { it is CropDetectedPathogenItem } }

        assertEquals(Crop.TOMATO, screen.diagnosisImageCropDetected.crop)
        val items = screen.adapter.items!!
        // The list starts with a count row for the four candidates and ends with the community
        // row, with the pathogen rows between them.
        assertEquals(CropDetectedResultCountItem(4), items.first())
        assertEquals(names.values.toSet(), items.filterIsInstance<CropDetectedPathogenItem>().map { it.pathogen.name }.toSet())
        assertEquals(CropDetectedCommunityItem, items.last())

        // Picking a candidate keeps it as the image's diagnosis and opens it.
        val list = screen.binding.pathogenList
        // Position 1 is the first pathogen row, since position 0 is the count row.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val holder = list.findViewHolderForAdapterPosition(1) as CropDetectedPathogenItemDelegate.ViewHolder
        val picked = (items[1] as CropDetectedPathogenItem).pathogen.id
        holder.binding.seeTreatmentButton.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DiagnosisActivity::class.java.name, next.component!!.className)
        // Arguments are compared by equality with the parcelable under "diagnosis_arguments":
        // image id, the picked id, then false and true.
        assertEquals(PathogenDetectedArguments(imageId, picked, false, true), BundleCompat.getParcelable(next.extras!!, "diagnosis_arguments", DiagnosisArguments::class.java))
        assertTrue(screen.isFinishing)
        // The pick is saved asynchronously. runCatching treats a failing read as not yet saved and
        // keeps polling until the stored pathogen id equals the picked one.
        waitFor { runCatching { runBlocking { repository.getDiagnosisImagePathogenDetected(imageId).pathogenId } }.getOrNull() == picked }
    }

    @Test
    fun cropGroupAsksForTheCropThenShowsItsResult() {
        // A two-crop group in which only CABBAGE has candidates.
        server.store.table("crop_groups")["brassica"] = listOf("CABBAGE", "CAULIFLOWER")
        server.store.table("crop_pathogens")["CABBAGE"] = listOf(100100)

        val (imageId, started) = openFromResult(HealthCheckTest.takeAndUploadPhoto(app))
        assertEquals(CropGroupDetectedActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CropGroupDetectedActivity::class.java, started).setup().get()
        waitFor { screen.adapter.cropItems.isNotEmpty() }
        assertEquals(listOf(Crop.CABBAGE, Crop.CAULIFLOWER), screen.adapter.cropItems.map { it.crop })

        waitFor { screen.cropList.findViewHolderForAdapterPosition(1) != null }
        // Given the order asserted above, position 1 is CAULIFLOWER.
        screen.cropList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CropDetectedActivity::class.java.name, next.component!!.className)
        // The picked crop is stored on the image by the time the next screen's intent is recorded.
        assertEquals(Crop.CAULIFLOWER, runBlocking { repository.getDiagnosisImageForCropDetected(imageId) }.crop)
        // Back from the crop's result, the image is a crop-group one again.
        shadowOf(screen).receiveResult(next, android.app.Activity.RESULT_CANCELED, null)
        // After that result the image reads as a crop-group image again, with both crops in order.
        assertEquals(listOf(Crop.CABBAGE, Crop.CAULIFLOWER), runBlocking { repository.getDiagnosisImageForCropGroupDetected(imageId) }.cropGroupCrops)
    }

    @Test
    fun changePathogenOnTheResultOpensTheCropsCandidates() {
        server.store.table("crop_pathogens")["TOMATO"] = listOf(100321)
        server.store.table("pathogens")["100321"] = HealthCheckTest.pathogen(100321, "Late Blight", Crop.TOMATO)
        val overview = Robolectric.buildActivity(DiagnosisActivity::class.java, HealthCheckTest.takeAndUploadPhoto(app)).setup().get()
        // The overview fragment sits in android.R.id.content; its result adapter holds the rows.
        val results = (overview.supportFragmentManager.findFragmentById(android.R.id.content) as DiagnosisOverviewFragment).diagnosisResultAdapter
        waitFor { results.items.orEmpty().any { it is DiagnosisOverviewResultItem } }

        // The result row's "change pathogen" button, as the list binds it.
        val position = results.items!!.indexOfFirst { it is DiagnosisOverviewResultItem }
        // Creates and binds the row's holder directly, with a FrameLayout as parent, so no
        // RecyclerView layout is needed.
        val holder = results.createViewHolder(FrameLayout(overview), results.getItemViewType(position))
        results.bindViewHolder(holder, position)
        DiagnosisOverviewResultItemBinding.bind(holder.itemView).changePathogenButton.performClick()
        val started = shadowOf(overview).nextStartedActivity
        assertEquals(CropDetectedActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(CropDetectedActivity::class.java, started).setup().get()
        waitFor { screen.adapter.items!!.any { it is CropDetectedPathogenItem } }
        val item = screen.adapter.items!!.filterIsInstance<CropDetectedPathogenItem>().single()
        // The only candidate is Late Blight, and it is marked as matching.
        assertEquals("Late Blight" to true, item.pathogen.name to item.isMatching)
    }

    /** Opens the diagnosis result as the camera started it; answers the image id and the screen it starts in turn. */
    private fun openFromResult(result: Intent): Pair<String, Intent> {
        // DiagnosisActivity must finish at once when it forwards to another screen.
        val activity = Robolectric.buildActivity(DiagnosisActivity::class.java, result).setup().get()
        assertTrue(activity.isFinishing)
        // The image id comes from the upload's intent; the forwarded intent is what the activity
        // started.
        return HealthCheckTest.imageIdOf(result) to shadowOf(activity).nextStartedActivity
    }
}
